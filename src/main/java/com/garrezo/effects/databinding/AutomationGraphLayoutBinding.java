/*
 * Gives typed access to the views of the automation_graph layout: a ConstraintLayout root with a
 * guideline, the AutomationEditView, a RadioGroup, a clear button and four radio buttons.
 * inflate() creates the tree detached, optionally adds it to a parent, and passes it to bind().
 * bind() looks up all eight children by ID in a fixed order and throws on the first one absent.
 * The private constructor is reached only from bind().
 */
package com.garrezo.effects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.effects.R;
import com.garrezo.effects.automation.AutomationEditView;

public final class AutomationGraphLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline automationButtonControlsGuideLine;

  @NonNull
  public final AutomationEditView automationEditView;

  @NonNull
  public final RadioGroup automationKnobs;

  @NonNull
  public final Button clearAutomationBtn;

  @NonNull
  public final RadioButton knob1;

  @NonNull
  public final RadioButton knob2;

  @NonNull
  public final RadioButton knob3;

  @NonNull
  public final RadioButton knob4;

  private AutomationGraphLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline automationButtonControlsGuideLine,
      @NonNull AutomationEditView automationEditView, @NonNull RadioGroup automationKnobs,
      @NonNull Button clearAutomationBtn, @NonNull RadioButton knob1, @NonNull RadioButton knob2,
      @NonNull RadioButton knob3, @NonNull RadioButton knob4) {
    this.rootView = rootView;
    this.automationButtonControlsGuideLine = automationButtonControlsGuideLine;
    this.automationEditView = automationEditView;
    this.automationKnobs = automationKnobs;
    this.clearAutomationBtn = clearAutomationBtn;
    this.knob1 = knob1;
    this.knob2 = knob2;
    this.knob3 = knob3;
    this.knob4 = knob4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutomationGraphLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: inflates with a null parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutomationGraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.automation_graph_layout, parent, false);
    if (attachToParent) {
      // Attachment happens here rather than in the inflater, so the binding always wraps the
      // layout root. A null parent with attachToParent true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutomationGraphLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in this order: guideline, edit view, radio group, button, then knob1 to knob4.
    // If both clear_automation_btn and knob3 are missing, only clear_automation_btn is reported,
    // because the break happens at the first null.
    missingId: {
      id = R.id.automation_button_controls_guideLine;
      Guideline automationButtonControlsGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (automationButtonControlsGuideLine == null) {
        break missingId;
      }

      id = R.id.automationEditView;
      AutomationEditView automationEditView = ViewBindings.findChildViewById(rootView, id);
      if (automationEditView == null) {
        break missingId;
      }

      id = R.id.automation_knobs;
      RadioGroup automationKnobs = ViewBindings.findChildViewById(rootView, id);
      if (automationKnobs == null) {
        break missingId;
      }

      id = R.id.clear_automation_btn;
      Button clearAutomationBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearAutomationBtn == null) {
        break missingId;
      }

      id = R.id.knob1;
      RadioButton knob1 = ViewBindings.findChildViewById(rootView, id);
      if (knob1 == null) {
        break missingId;
      }

      id = R.id.knob2;
      RadioButton knob2 = ViewBindings.findChildViewById(rootView, id);
      if (knob2 == null) {
        break missingId;
      }

      id = R.id.knob3;
      RadioButton knob3 = ViewBindings.findChildViewById(rootView, id);
      if (knob3 == null) {
        break missingId;
      }

      id = R.id.knob4;
      RadioButton knob4 = ViewBindings.findChildViewById(rootView, id);
      if (knob4 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind() accepts only a view of that type even when
      // every child lookup succeeds.
      return new AutomationGraphLayoutBinding((ConstraintLayout) rootView,
          automationButtonControlsGuideLine, automationEditView, automationKnobs,
          clearAutomationBtn, knob1, knob2, knob3, knob4);
    }
    // id still holds the value set just before the failing lookup, so its resource name identifies
    // the missing view. getResourceName throws if id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

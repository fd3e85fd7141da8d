/*
 * Supplies the ProjectStateDataStore built by ProjectModule.INSTANCE as a Factory, usable wherever
 * a Provider is expected. create returns one shared factory, built on first use in the nested
 * holder class. get() delegates to the static method, which throws if the module returns null.
 */
package com.garrezo.blacksquare;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProjectModule_ProvidesProjectDataStore$app_releaseFactory implements Factory<ProjectStateDataStore>  {

    public static ProjectModule_ProvidesProjectDataStore$app_releaseFactory create() {
        return ProjectModule_ProvidesProjectDataStore$app_releaseFactory.InstanceHolder.INSTANCE;
    }

    public static ProjectStateDataStore providesProjectDataStore$app_release() {
        return Preconditions.checkNotNullFromProvides(ProjectModule.INSTANCE.providesProjectDataStore$app_release());
    }

    @Override
    public ProjectStateDataStore get() {
        return providesProjectDataStore$app_release();
    }

    private static final class InstanceHolder {
        private static final ProjectModule_ProvidesProjectDataStore$app_releaseFactory INSTANCE = new ProjectModule_ProvidesProjectDataStore$app_releaseFactory();
    }
}

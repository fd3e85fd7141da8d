package start

import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowParcelFileDescriptor
import java.io.FileDescriptor

/**
 * The phone's ParcelFileDescriptor.detachFd under Robolectric, whose shadow lacks it (the framework
 * code reaches FileDescriptor.getOwnerId$, which the JVM has not): hands the descriptor's number to
 * the caller (the native recorders) and leaves this object closed without closing that number.
 * Named in src/test/resources/robolectric.properties, so every test and the start use it.
 */
@Implements(ParcelFileDescriptor::class)
class PhoneParcelFileDescriptor : ShadowParcelFileDescriptor() {
    @Implementation
    protected fun detachFd(): Int {
        val descriptor = fileDescriptor
        val fd = getFd()
        FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }.setInt(descriptor, -1)
        close()
        return fd
    }
}

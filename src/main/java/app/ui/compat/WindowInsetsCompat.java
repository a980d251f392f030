package app.ui.compat;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import graphics.Insets;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Compatibility wrapper for {@link WindowInsets} that delegates to an implementation chosen by
 * the device's platform version.
 */
public final class WindowInsetsCompat {

    /**
     * Chooses the implementation for the running platform version; the first matching check wins.
     */
    public WindowInsetsCompat(WindowInsets insets) {
        // Checks run from the highest version down, so reordering them would pick an older
        // implementation on newer devices.
        if (Build.VERSION.SDK_INT >= 34) {
            impl = new Impl34(this, insets);
        } else if (Build.VERSION.SDK_INT >= 30) {
            impl = new Impl30(this, insets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            impl = new Impl29(this, insets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new Impl28(this, insets);
        } else {
            impl = new ImplBase(this, insets);
        }
    }

    /**
     * Builds a wrapper around a plain Impl that holds no platform WindowInsets.
     */
    public WindowInsetsCompat() {
        impl = new Impl(this);
    }

    /**
     * Shared instance picked for the running platform version.
     */
    public static WindowInsetsCompat CONSUMED = Build.VERSION.SDK_INT >= 34 ?
            Impl34.INSTANCE : (Build.VERSION.SDK_INT >= 30 ?
            Impl30.INSTANCE :
            Impl.CONSUMED);

    /**
     * Lowers each side by the given amount and clamps it at zero, e.g. left 10 minus 4 gives 6 and
     * left 3 minus 5 gives 0.
     */
    public static Insets subtractInsets(Insets insets, int leftInset, int topInset, int rightInset,
                                        int bottomInset) {
        int newLeft = Math.max(0, insets.left - leftInset);
        int newTop = Math.max(0, insets.top - topInset);
        int newRight = Math.max(0, insets.right - rightInset);
        int newBottom = Math.max(0, insets.bottom - bottomInset);
        return ((newLeft == insets.left) && (newTop == insets.top)
                && (newRight == insets.right) && (newBottom == insets.bottom))
                ? insets : Insets.of(newLeft, newTop, newRight, newBottom);
    }

    /**
     * Creates a WindowInsetsCompat instance wrapping the {@link android.view.WindowInsets}.
     *
     * @param view   OPTIONAL. A {@link View} whose root insets, root view and system UI
     *               visibility are copied when it is attached to a window. May be <code>null</code>.
     * @param insets The {@link android.view.WindowInsets} to wrap
     * @return Wrapper of {@link android.view.WindowInsets}
     */
    public static WindowInsetsCompat fromWindowAndView(View view, WindowInsets insets) {
        // requireNonNull throws NullPointerException for null insets before any view state is
        // read.
        WindowInsetsCompat compat = new WindowInsetsCompat(
                Objects.requireNonNull(insets));
        // Root insets, root view and system UI visibility are copied only from a non-null view
        // that is attached to a window. Otherwise the wrapper carries the insets alone.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap viewMap = ViewCompat.viewMap;
            compat.impl.setRootWindowInsets(ViewInsets.fromView(view));
            compat.impl.setRootView(view.getRootView());
            compat.impl.setWindowSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return compat;
    }

    /**
     * Returns the bottom system window inset in pixels.
     *
     * @return The bottom system window inset
     */
    public int getBottom() {
        return impl.getInsets().bottom;
    }

    /**
     * Returns the left system window inset in pixels.
     *
     * @return The left system window inset
     */
    public int getLeft() {
        return impl.getInsets().left;
    }

    /**
     * Returns the right system window inset in pixels.
     *
     * @return The right system window inset
     */
    public int getRight() {
        return impl.getInsets().right;
    }

    /**
     * Returns the top system window inset in pixels.
     *
     * @return The top system window inset
     */
    public int getTop() {
        return impl.getInsets().top;
    }

    /**
     * Gets the underlying {@link WindowInsets} instance, or null when none is wrapped.
     */
    public WindowInsets toWindowInsets() {
        // Only implementations that extend ImplWithInsets hold platform insets; any other
        // implementation yields null.
        if (impl instanceof ImplWithInsets) {
            return ((ImplWithInsets) impl).windowInsets;
        }
        return null;
    }

    @Override
    public int hashCode() {
        // hashCode and equals both depend only on impl, so they stay consistent as long as both
        // keep doing so.
        return impl == null ? 0 : impl.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsCompat)) {
            return false;
        }
        WindowInsetsCompat other = (WindowInsetsCompat) o;
        return Objects.equals(impl, other.impl);
    }

    /**
     * Version-specific implementation.
     */
    public final Impl impl;
}

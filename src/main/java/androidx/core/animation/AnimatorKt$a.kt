/*
 * Do-nothing Animator callback: invoking it ignores the animator and returns.
 */
package androidx.core.animation

import android.animation.Animator

public object `AnimatorKt$a` : (Animator) -> Unit {
    override fun invoke(p1: Animator) {}
}

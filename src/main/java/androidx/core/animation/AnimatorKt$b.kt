/*
 * A second do-nothing Animator callback, typed as an explicit Function1.
 */
package androidx.core.animation

import android.animation.Animator

public object `AnimatorKt$b` : Function1<Animator, Unit> {
    override fun invoke(p1: Animator) {}
}

/*
 * Gives every Animator.AnimatorListener callback an empty default body, so an implementer
 * overrides only the callbacks it needs, such as onAnimationEnd.
 */
package com.quararen.ut.anim;

import android.animation.Animator;

/**
 * An AnimatorListener whose methods do nothing unless overridden.
 */
public interface SimpleAnimatorListener extends Animator.AnimatorListener {

    @Override
    default void onAnimationStart(Animator animation) {
    }

    @Override
    default void onAnimationEnd(Animator animation) {
    }

    @Override
    default void onAnimationCancel(Animator animation) {
    }

    @Override
    default void onAnimationRepeat(Animator animation) {
    }
}

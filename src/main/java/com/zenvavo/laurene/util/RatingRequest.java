/*
 * Decides when to show the in-app review flow and records each prompt through ConsentManager.
 * startRatingRequestTimerIfNeeded seeds the prompt date, so the first prompt waits out the 14-day
 * interval. showRatingRequestIfEligible checks that interval, plus a cap of three prompts that
 * resets after 365 days, before starting the asynchronous review request.
 */
package com.zenvavo.laurene.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import data.ConsentManager;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.Date;

public class RatingRequest {
    private static boolean shouldPromptForRating(Context context) {
        ConsentManager set = ConsentManager.getInstance();
        Date lastRatingDate = set.getRatingPromptDate(context);
        Date now = new Date();
        long diffms = now.getTime() - lastRatingDate.getTime();
        // More than 365 days since the last prompt resets the count, which allows prompting again
        // even after three prompts.
        if (diffms > 365L * 24*3600*1000L) { // 365 tage
            set.setRatingPromptCount(context, 0);
        }
        // 14 days is 1,209,600,000 ms. Example: 20 days since the last prompt with a count of 2
        // allows a prompt. Afterwards the count is 3, and no further prompt follows until the
        // 365-day reset.
        return (diffms > 14L * 24*3600*1000L) && (set.getRatingPromptCount(context) < 3);
    }
    private static void incrementRatingPromptCount(Context context) {
        int count = ConsentManager.getInstance().getRatingPromptCount(context);
        ConsentManager.getInstance().setRatingPromptCount(context, count+1);
    }
    private static void requestReview(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                if (reviewInfo != null) {
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    // The date and count are updated only after the launch flow completes, whether
                    // or not it succeeded. A failed request or a null ReviewInfo records nothing,
                    // so the next eligible call tries again.
                    flow.addOnCompleteListener(task2 -> {
                        ConsentManager.getInstance().setRatingPromptDate(activity, new Date());
                        incrementRatingPromptCount(activity);
                    });
                }
            }
        });
    }
    public static void showRatingRequestIfEligible(Activity a) {
        if (shouldPromptForRating(a))
            requestReview(a);
    }
    public static void startRatingRequestTimerIfNeeded(@NonNull Context context) {
        ConsentManager set = ConsentManager.getInstance();
        Date lastRatingDate = set.getRatingPromptDate(context);
        // A stored time of 0 ms is treated as no date yet. Once a date is set, later calls leave
        // it unchanged.
        if (lastRatingDate.getTime() == 0L) {
            Date now = new Date();
            set.setRatingPromptDate(context, now);
        }
    }
}

package com.soltabex.iranshao.entities.response;

import com.soltabex.iranshao.entities.BaseResponse;

/**
 * The day of the user's first record, yyyy-MM-dd; today's date when the user has none yet.
 */
public class FirstExerciseDay extends BaseResponse {

    public String first_exercise_date;
}

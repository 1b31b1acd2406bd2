/*
 * Carries a list of DynamicTrainInfoResponse.ExercisesBean items. The constructor and setter store
 * the given list reference as is, so later changes to that list show through getExercises.
 */
package com.soltabex.iranshao.event;

import com.soltabex.iranshao.entities.DynamicTrainInfoResponse;

import java.util.List;

public class DynamicEvent {
    List<DynamicTrainInfoResponse.ExercisesBean>  exercises;
    public DynamicEvent(List<DynamicTrainInfoResponse.ExercisesBean> exercises){
        this.exercises=exercises;
    }

    public List<DynamicTrainInfoResponse.ExercisesBean> getExercises() {
        return exercises;
    }

    public void setExercises(List<DynamicTrainInfoResponse.ExercisesBean> exercises) {
        this.exercises = exercises;
    }
}

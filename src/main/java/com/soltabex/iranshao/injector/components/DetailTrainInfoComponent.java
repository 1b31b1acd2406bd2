/*
 * Activity-scoped Dagger component for the training-plan screens. It takes the repository and
 * schedulers from AppComponent and the activity from ActivityModule. Each inject overload fills
 * one activity's @Inject members.
 */
package com.soltabex.iranshao.injector.components;

import com.soltabex.iranshao.activity.MakeOrCheckPlanA;
import com.soltabex.iranshao.activity.MakeTrainPlanHeartA;
import com.soltabex.iranshao.activity.MakeTrainingFinalStepA;
import com.soltabex.iranshao.activity.MakeTrainingPlanA;
import com.soltabex.iranshao.activity.MakeTrainingplanTargetA;
import com.soltabex.iranshao.injector.Activity;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.TrainDetailInfoModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.view.ActivityPlan;

import dagger.Component;

/**
 * The training plan's screens: the plan list and the steps that make a plan.
 */
@Activity
@Component(dependencies = AppComponent.class,
        modules = {ActivityModule.class, UserInfoModule.class, TrainDetailInfoModule.class})
public interface DetailTrainInfoComponent {

    // Dagger matches the overload by static type, so each activity must call inject with its own
    // class.
    void inject(ActivityPlan activity);

    void inject(MakeOrCheckPlanA activity);

    void inject(MakeTrainingPlanA activity);

    void inject(MakeTrainPlanHeartA activity);

    void inject(MakeTrainingplanTargetA activity);

    void inject(MakeTrainingFinalStepA activity);
}

/*
 * Callbacks for the first exercise day, or a failure without detail.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.response.FirstExerciseDay;

public interface RunStatisticsView {

    void show(FirstExerciseDay day);

    void firstShowErr();
}

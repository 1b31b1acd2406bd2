// Stand-in for the athlete screen that the app shows with React Native, which is not built here.
package com.soltabex.iranshao.react.activity;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.RunHistoryA;

/**
 * A plain screen with the user's records from the backend, as the run history lists them.
 */
public class AthleteActivity extends RunHistoryA {

    @Override
    protected String title() {
        return getString(R.string.athlete_title);
    }
}

/*
 * Connects FragmentMe to its inflated layout with ButterKnife: bind looks up each view by id,
 * stores it into the fragment's matching field, and attaches debounced click listeners that call
 * the fragment's handler methods. Some views only fill a field, some only trigger a handler, and
 * several do both. Each view that gets a listener is also recorded on an InnerUnbinder, which bind
 * returns. Calling unbind on it later detaches those listeners and nulls the fragment's fields. It
 * can run once per bind: a second call finds the target already cleared and throws.
 */
package com.soltabex.iranshao.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

/**
 * Typed to FragmentMe so the code can write its package-private view fields and call its
 * package-private handlers directly, since both live in the same package.
 */
public class FragmentMe$$ViewBinder<T extends FragmentMe> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each click-bound view can be recorded on it right after
    // its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source. The description string only feeds
    // that error message, naming the field and the method that needed the view.
    view = finder.findRequiredView(source, R.id.tv_me_nickname, "field 'tvMeNickname' and method 'nickName'");
    // castView casts to the field's declared type, TextView here, and fails with a similar message
    // when the layout holds a different view type.
    target.tvMeNickname = finder.castView(view, R.id.tv_me_nickname, "field 'tvMeNickname'");
    unbinder.nickNameView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so a burst of
    // taps calls nickName once. The clicked view passed to doClick is ignored.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickName();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_me_icon, "field 'ivMeIcon' and method 'pictureView'");
    target.ivMeIcon = finder.castView(view, R.id.iv_me_icon, "field 'ivMeIcon'");
    unbinder.iconView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pictureView();
      }
    });
    // Count views like this one get no listener, so they are not kept on the unbinder, and unbind
    // only nulls their field.
    view = finder.findRequiredView(source, R.id.tv_run_count, "field 'tvRunCount'");
    target.tvRunCount = finder.castView(view, R.id.tv_run_count, "field 'tvRunCount'");
    view = finder.findRequiredView(source, R.id.rl_run_record, "field 'rlRunRecord' and method 'toRunhistory'");
    target.rlRunRecord = finder.castView(view, R.id.rl_run_record, "field 'rlRunRecord'");
    unbinder.runRecordView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRunhistory();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_race_count, "field 'tvRaceCount'");
    target.tvRaceCount = finder.castView(view, R.id.tv_race_count, "field 'tvRaceCount'");
    view = finder.findRequiredView(source, R.id.rl_my_race, "field 'rlMyRace' and method 'toRace'");
    target.rlMyRace = finder.castView(view, R.id.rl_my_race, "field 'rlMyRace'");
    unbinder.raceView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRace();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_medal_count, "field 'tvMedalCount'");
    target.tvMedalCount = finder.castView(view, R.id.tv_medal_count, "field 'tvMedalCount'");
    view = finder.findRequiredView(source, R.id.rl_my_medal, "field 'rlMyMedal' and method 'toMedal'");
    target.rlMyMedal = finder.castView(view, R.id.rl_my_medal, "field 'rlMyMedal'");
    unbinder.medalView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMedal();
      }
    });
    view = finder.findRequiredView(source, R.id.notifyTopCount, "field 'notifyTopCount'");
    target.notifyTopCount = finder.castView(view, R.id.notifyTopCount, "field 'notifyTopCount'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_count, "field 'tvDynamicCount'");
    target.tvDynamicCount = finder.castView(view, R.id.tv_dynamic_count, "field 'tvDynamicCount'");
    view = finder.findRequiredView(source, R.id.notifyNewFeatureTips, "field 'mNotifyNewFeature'");
    target.mNotifyNewFeature = finder.castView(view, R.id.notifyNewFeatureTips, "field 'mNotifyNewFeature'");
    view = finder.findRequiredView(source, R.id.tv_deal_count, "field 'mTvDealCount'");
    target.mTvDealCount = finder.castView(view, R.id.tv_deal_count, "field 'mTvDealCount'");
    view = finder.findRequiredView(source, R.id.tv_favourite_photo_count, "field 'mTvFavouritePhotoCount'");
    target.mTvFavouritePhotoCount = finder.castView(view, R.id.tv_favourite_photo_count, "field 'mTvFavouritePhotoCount'");
    view = finder.findRequiredView(source, R.id.tv_personal_page, "field 'mTvPersonalPage' and method 'toPersonalPage'");
    target.mTvPersonalPage = finder.castView(view, R.id.tv_personal_page, "field 'mTvPersonalPage'");
    unbinder.personalPageView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonalPage();
      }
    });
    view = finder.findRequiredView(source, R.id.newFeature, "field 'mNewFeature'");
    target.mNewFeature = finder.castView(view, R.id.newFeature, "field 'mNewFeature'");
    // From here on each view binds only a click handler and has no fragment field, so the unbinder
    // reference is the only way to reach it again for clearing.
    view = finder.findRequiredView(source, R.id.notifyTop, "method 'notifyTop'");
    unbinder.notifyTopView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifyTop();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_setting, "method 'settings'");
    unbinder.settingsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_dynamic, "method 'toMyDynamic'");
    unbinder.myDynamicView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyDynamic();
      }
    });
    view = finder.findRequiredView(source, R.id.runCalculator, "method 'runCalculator'");
    unbinder.runCalculatorView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.runCalculator();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_deal, "method 'toMyDeal'");
    unbinder.myDealView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyDeal();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_favourite_photo, "method 'toMyFavouritePhoto'");
    unbinder.myFavouritePhotoView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyFavouritePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_injuryPrevention, "method 'toInjuryPrevention'");
    unbinder.injuryPreventionView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInjuryPrevention();
      }
    });
    view = finder.findRequiredView(source, R.id.favorites, "method 'favorites'");
    unbinder.favoritesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorites();
      }
    });
    // Returned so the caller can later undo every field assignment and listener made above.
    return unbinder;
  }

  /**
   * Overridable hook: a subclass can return its own InnerUnbinder whose unbind(T) also clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus each view that got a listener. The target field doubles as the
   * already-unbound flag once it is set to null.
   */
  protected static class InnerUnbinder<T extends FragmentMe> implements Unbinder {
    private T target;

    View nickNameView;

    View iconView;

    View runRecordView;

    View raceView;

    View medalView;

    View notifyTopView;

    View settingsView;

    View myDynamicView;

    View runCalculatorView;

    View myDealView;

    View myFavouritePhotoView;

    View injuryPreventionView;

    View favoritesView;

    View personalPageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails fast instead of running unbind(T) against a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs before target is nulled; the null then marks this unbinder as spent.
      unbind(target);
      target = null;
    }

    /**
     * Detaches listeners and nulls the matching fields in the same order as bind. Views with no
     * field only lose their listener. Every view field must have been set by bind, since none is
     * null-checked.
     */
    protected void unbind(T target) {
      this.nickNameView.setOnClickListener(null);
      target.tvMeNickname = null;

      this.iconView.setOnClickListener(null);
      target.ivMeIcon = null;
      target.tvRunCount = null;

      this.runRecordView.setOnClickListener(null);
      target.rlRunRecord = null;
      target.tvRaceCount = null;

      this.raceView.setOnClickListener(null);
      target.rlMyRace = null;
      target.tvMedalCount = null;

      this.medalView.setOnClickListener(null);
      target.rlMyMedal = null;
      target.notifyTopCount = null;
      target.tvDynamicCount = null;
      target.mNotifyNewFeature = null;
      target.mTvDealCount = null;
      target.mTvFavouritePhotoCount = null;

      this.personalPageView.setOnClickListener(null);
      target.mTvPersonalPage = null;
      target.mNewFeature = null;

      this.notifyTopView.setOnClickListener(null);

      this.settingsView.setOnClickListener(null);

      this.myDynamicView.setOnClickListener(null);

      this.runCalculatorView.setOnClickListener(null);

      this.myDealView.setOnClickListener(null);

      this.myFavouritePhotoView.setOnClickListener(null);

      this.injuryPreventionView.setOnClickListener(null);

      this.favoritesView.setOnClickListener(null);

    }
  }
}

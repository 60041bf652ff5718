/*
 * Runs the home screen, where four fragments share the fl_body container and a bottom
 * CommonTabLayout picks which one is visible through switchTo. onCreate sets the simplified or
 * traditional default when none is stored, builds or restores the fragments, measures the tab bar
 * and starts DownloadBookService; onDestroy cancels and stops that service. initPresenter wires
 * two presenters, sends the device-info init request, and asks for hot words only when
 * HotWordManager has none stored. Replies come back through returnInitSuccess and
 * returnHotWordList. The current tab survives recreation through the HOME_CURRENT_TAB_POSITION
 * key, written in onSaveInstanceState and read in initFragment.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.HotWordsBean;
import com.velvitro.dianshiebookmenghuan.bean.TabEntity;
import com.velvitro.dianshiebookmenghuan.bean.UserBean;
import com.velvitro.dianshiebookmenghuan.manager.HotWordManager;
import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.presenter.HotWordPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.InitPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.contract.HotWordsContract;
import com.velvitro.dianshiebookmenghuan.presenter.contract.InitContract;
import com.velvitro.dianshiebookmenghuan.presenter.model.HotWordModel;
import com.velvitro.dianshiebookmenghuan.presenter.model.InitModel;
import com.velvitro.dianshiebookmenghuan.service.DownloadBookService;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseActivity;
import com.velvitro.dianshiebookmenghuan.ui.fragment.BookCityFragment;
import com.velvitro.dianshiebookmenghuan.ui.fragment.BookShelfFragment;
import com.velvitro.dianshiebookmenghuan.ui.fragment.CenterFragment;
import com.velvitro.dianshiebookmenghuan.ui.fragment.ClassfiyFragment;
import com.velvitro.dianshiebookmenghuan.utils.DeviceUtils;
import com.velvitro.dianshiebookmenghuan.utils.MachineInfoUtil;
import com.velvitro.dianshiebookmenghuan.utils.PreferencesWrapper;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class MainActivity extends BaseActivity<InitPresenter, InitModel> implements InitContract.View, HotWordsContract.View {

    public static int i=0;
    /**
     * Natural height of the tab bar, measured in onCreate; startAnimation animates the bar's
     * height between 0 and this value.
     */
    private static int tabLayoutHeight; //tabLayout的高度
    private BookCityFragment bookCityFragment;
    private BookShelfFragment bookShelfFragment;
    private CenterFragment centerFragment;
    private ClassfiyFragment classfiyFragment;
    private PreferencesWrapper mPre;
    private HashMap<String, String> map;
    private HotWordModel hotWordModel;
    private HotWordPresenter hotWordPresenter;

    /**
     * initTab reads these three arrays by the same index, so tab i takes title mTitles[i] with
     * icons mIconSelectIds[i] and mIconUnselectIds[i]. That index is also the position passed to
     * switchTo when the tab is selected, so the order must match the cases there.
     */
    private int[] mTitles = {R.string.book_store, R.string.book_shelf, R.string.classfiy, R.string.center};
    private int[] mIconUnselectIds = {
            R.drawable.icon_store_normal, R.drawable.icon_shelf_normal,
            R.drawable.classfiy_normal, R.drawable.icon_center_normal};
    private int[] mIconSelectIds = {
            R.drawable.icon_store_select, R.drawable.icon_shelf_select,
            R.drawable.classfiy_select, R.drawable.icon_center_select};

    /**
     * MainActivity$$ViewBinder fills this field; it is null before binding and after unbind.
     */
    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;

    //TabEntity实体类实现CustomTabEntity 接口
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    //启动MainActivity
    public static void startAction(Activity activity){
        // overridePendingTransition takes effect only when called right after startActivity,
        // replacing the default animation with a fade.
        Intent intent = new Intent(activity,MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    //在这里进行P层的初始化操作  initPresenter
    @Override
    public void initPresenter() {
        // mPresenter and mModel come from BaseActivity. The hot-word presenter and model are built
        // here by hand, and the presenter's mContext is set before its setVM call.
        mPresenter.setVM(this, mModel);
        hotWordPresenter=new HotWordPresenter();
        hotWordModel=new HotWordModel();
        if(hotWordPresenter!=null){
            hotWordPresenter.mContext=this;
        }
        hotWordPresenter.setVM(this,hotWordModel);

        mPre = new PreferencesWrapper(this);
        map = new HashMap<>();

        //各种额外信息的传递
        map.put("version", MachineInfoUtil.getVersionCode(this));
        // Concatenating with "" turns each device value into a String, so a null value is stored
        // as the text "null" rather than as a null entry.
        map.put("mac", "" + MachineInfoUtil.getInstance(this).macAddress);
        map.put("imei", ""+ MachineInfoUtil.getInstance(this).IMEI);
        map.put("man", "" + MachineInfoUtil.getInstance(this).MANUFACTURER);
        map.put("mod", "" + MachineInfoUtil.getInstance(this).MODEL);
        map.put("osv", "" + MachineInfoUtil.getInstance(this).SDK_VERSION_STR);
        map.put("lang", "" + MachineInfoUtil.getInstance(this).language);
        map.put("channel", getString(R.string.channel));
        map.put("eBookCode", getString(R.string.app_ebook_code));

        //初始化请求，使用mPresenter就不用使用强转就可以直接使用了
        mPresenter.initRequest(map);
        //如果缓存没有热搜词，则向服务器请求获取

        if(HotWordManager.getInstance().getHotWordList()==null) {
            // Runs only while the stored list is null. Once returnHotWordList has stored a list,
            // later calls find it non-null and skip this request.
            hotWordPresenter.getHotWordRequest(MachineInfoUtil.getVersionCode(this), getString(R.string.app_ebook_code), "0", false);
        }
    }



    //初始化
    @Override
    public void initView() {
        // initTab appends to mTabEntities and never clears it, so calling initView again would add
        // a second set of tab entries.
        initTab();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "issimple" defaults to true and is set to false by whichever block runs, so it marks
        // that no choice has been made yet. On the first start a Chinese system gets simpleComplex
        // 0 and any other gets 1; after that neither block changes anything.
        if(DeviceUtils.isZh(this))//中文系统检测没有设置简繁体就设置为简体
        {
            if(SharedPreferencesUtil.getInstance().getBoolean("issimple",true))
            {
                SharedPreferencesUtil.getInstance().putBoolean("issimple", false);
                SharedPreferencesUtil.getInstance().putInt("simpleComplex",0);
            }
        }
        if(!DeviceUtils.isZh(this))//非中文系统切未设置简繁体就设置为繁体
        {
            if(SharedPreferencesUtil.getInstance().getBoolean("issimple",true))
            {
                SharedPreferencesUtil.getInstance().putBoolean("issimple", false);
                SharedPreferencesUtil.getInstance().putInt("simpleComplex",1);
            }
        }
        // initFragment calls switchTo and setCurrentTab, both of which use tabLayout, so the view
        // must already be bound by the time super.onCreate returns.
        initFragment(savedInstanceState);
        /**
         * 获取tabLayout的高度
         */
        tabLayout.measure(0,0);
        // measure(0, 0) passes UNSPECIFIED specs, so the bar reports its full natural height
        // before any layout pass. The value is kept in the static field for startAnimation.
        tabLayoutHeight=tabLayout.getMeasuredHeight();

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), hence the version check. It
        // draws dark status-bar icons, and LAYOUT_FULLSCREEN lets content extend under the bar.
        // Setting the bar_write string to "yes" skips both flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&!getString(R.string.bar_write).equals("yes")) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mRxManager.on("MENU_SHOW_HIDE", new Action1<Boolean>() {
            @Override
            public void call(Boolean hideOrShow) {
            }
        });
        // Paired with the DownloadBookService.cancel and stopService calls in onDestroy.
        startService(new Intent(this, DownloadBookService.class));
    }

    /**
     * 给tabLayout添加Item
     */
    private void initTab() {

        // The loop bound is mTitles.length, so both icon arrays must be at least as long.
        for (int i = 0; i < mTitles.length; i++) {

            mTabEntities.add(new TabEntity(getString(mTitles[i]), mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        //TabLayout上面的监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab shows its fragment; reselecting the tab that is already visible
                // does nothing.
                switchTo(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initFragment(Bundle saveInstanceState) {
        // Stays 0 on a fresh start. On restore it takes the saved value, and getInt returns 0 if
        // the key was never written because tabLayout was null at save time.
        int currentTabPosition = 0;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // After recreation the FragmentManager has already re-added the fragments, so they are
        // looked up by the tags used in the add calls below rather than created again. The tag
        // strings in both branches must stay identical.
        if (saveInstanceState != null) {
            bookCityFragment=(BookCityFragment) getSupportFragmentManager().findFragmentByTag("bookCityFragment");
            bookShelfFragment = (BookShelfFragment) getSupportFragmentManager().findFragmentByTag("bookShelfFragment");
            classfiyFragment=(ClassfiyFragment)getSupportFragmentManager().findFragmentByTag("classfiyFragment");
            centerFragment=(CenterFragment)getSupportFragmentManager().findFragmentByTag("centerFragment");
            currentTabPosition = saveInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
        } else {//为空
            bookCityFragment=new BookCityFragment();
            bookShelfFragment=new BookShelfFragment();
            classfiyFragment=new ClassfiyFragment();
            centerFragment=new CenterFragment();
            transaction.add(R.id.fl_body,bookCityFragment,"bookCityFragment");
            transaction.add(R.id.fl_body,bookShelfFragment,"bookShelfFragment");
            transaction.add(R.id.fl_body,classfiyFragment,"classfiyFragment");
            transaction.add(R.id.fl_body,centerFragment,"centerFragment");
        }
        // Runs in both branches, so a restored bookShelfFragment also gets this activity
        // reference.
        bookShelfFragment.setActivity(this);
        // Committed before switchTo, whose hide and show calls go into a new transaction queued
        // after this one.
        transaction.commit();
        switchTo(currentTabPosition);
        // Highlights the restored position on the tab bar; switchTo sets the tab itself only for
        // position 0.
        tabLayout.setCurrentTab(currentTabPosition);
    }

    /**
     * Each case hides the other three fragments, shows one and commits with
     * commitAllowingStateLoss, so the call does not throw after onSaveInstanceState. Any position
     * outside 0 to 3 changes nothing. For example, switchTo(2) hides the city, shelf and center
     * fragments and shows classfiyFragment.
     */
    public void switchTo(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                // Only this case updates the tab bar, so a direct call with 1 to 3 leaves the
                // highlighted tab as it was.
                tabLayout.setCurrentTab(position);
                transaction.hide(bookShelfFragment);
                transaction.hide(centerFragment);
                transaction.hide(classfiyFragment);
                transaction.show(bookCityFragment);
                transaction.commitAllowingStateLoss();
                // Every case sets the same free_status_bar colour.
                SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
                break;
            case 1:
                transaction.hide(bookCityFragment);
                transaction.hide(centerFragment);
                transaction.hide(classfiyFragment);
                transaction.show(bookShelfFragment);
                transaction.commitAllowingStateLoss();
                SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
                break;
            case 2:
                transaction.hide(bookCityFragment);
                transaction.hide(bookShelfFragment);
                transaction.show(classfiyFragment);
                transaction.hide(centerFragment);
                transaction.commitAllowingStateLoss();
                SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
                break;
            case 3:
                transaction.hide(bookCityFragment);
                transaction.hide(bookShelfFragment);
                transaction.hide(classfiyFragment);
                transaction.show(centerFragment);
                transaction.commitAllowingStateLoss();
                SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));

                break;
        }
    }

    /**
     * With true the bar grows from 0 to tabLayoutHeight and fades in; with false it shrinks to 0
     * and fades out. Both animators run together for 500 ms. For example, hiding a 150 px bar
     * passes heights 150 down to 0 while alpha goes from 1 to 0.
     */
    private void startAnimation(final boolean showOrHide) {
        //对tabLayout 进行动画操作
        final ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        ValueAnimator valueAnimator;
        ObjectAnimator alpha;
        if (!showOrHide) {
            //hide
            valueAnimator = ValueAnimator.ofInt(tabLayoutHeight, 0);
            alpha = ObjectAnimator.ofFloat(tabLayout, "alpha", 1f, 0f);
        } else {
            //show
            valueAnimator = ValueAnimator.ofInt(0, tabLayoutHeight);
            alpha = ObjectAnimator.ofFloat(tabLayout, "alpha", 0f, 1f);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // Each frame writes the animated int into the shared LayoutParams and reassigns
                // them, which is what applies the new height.
                layoutParams.height = (int) animation.getAnimatedValue();
                tabLayout.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(valueAnimator, alpha);
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {

        Log.d("Tag", "backPress");

        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the whole task to the background instead of finishing, so this
        // activity and its fragments stay alive. Returning true marks the key as handled, and
        // every other key goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            moveTaskToBack(true);
        }else{
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guarded because tabLayout is null before binding or after unbind. The key matches the
        // one read in initFragment.
        if (tabLayout != null) {
            outState.putInt("HOME_CURRENT_TAB_POSITION", tabLayout.getCurrentTab());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * U盟统计资料办法
         */
        MobclickAgent.onResume(this);
        // Mode 0 refreshes the shelf through notifyBook and any other mode through
        // notifyLocalBook, so the shelf reloads each time the activity returns to the foreground.
        // bookShelfFragment is set in initFragment during onCreate, before the first onResume.
        if(bookShelfFragment.getMode()==0)
        {
            bookShelfFragment.notifyBook();
        }
        else {
            bookShelfFragment.notifyLocalBook();
        }

    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the service's work before stopping the service that onCreate started.
        DownloadBookService.cancel();
        stopService(new Intent(this, DownloadBookService.class));
    }

    //网络请求成功
    @Override
    public void returnInitSuccess(UserBean userBean) {
        // Sets app_init to false after a successful init reply and commits it through
        // PreferencesWrapper.
        mPre.setBooleanValue("app_init", false);
        mPre.commit();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * 从服务器返回热搜词
     */
    @Override
    public void returnHotWordList(List<HotWordsBean.HotWord> hotList) {
       Log.d("okhttp", "mainHot : "+hotList.size());
        // Stores the list in HotWordManager, which initPresenter checks before requesting hot
        // words.
        HotWordManager.getInstance().putHotWordList(hotList);

    }
}

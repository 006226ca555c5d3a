/*
 * Alternative home screen that pairs a ViewPager of three fragments (video list, wallpapers,
 * personal center) with a bottom RadioGroup. Swiping checks the matching radio button, and
 * checking a button scrolls the pager. Index 0 to 2 must therefore mean the same page in
 * fragmentClasses and in both switch statements. Back, whether it arrives as a key event or
 * through onBackPressed, needs two presses within 2000 ms to finish the activity.
 */
package com.melmerix.callassistant.ui.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.ToastUtils;

import com.privevia.assemble.base.BaseActivity;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.ui.call.fragment.CallVideoListFragment;
import com.melmerix.callassistant.ui.mime.MineFragment;
import com.melmerix.callassistant.ui.wallpaper.WallPaperFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    private long lastBackPressTime = 0;

    // 定义用于设置Fragment的数组
    private ArrayList<Class<? extends Fragment>> fragmentClasses;
    private RadioGroup radioGroup;
    private ViewPager viewPager;

    /**
     * 初始化viewPager
     */
    private void initPager() {
        fragmentClasses = new ArrayList<>();
        fragmentClasses.add(CallVideoListFragment.class);
        fragmentClasses.add(WallPaperFragment.class);
        fragmentClasses.add(MineFragment.class);
        // 获取ViewPager组件
        viewPager = findViewById(R.id.main_pager);

        // With three pages the farthest neighbour is two away, so a limit of 3 keeps every created
        // page alive instead of destroying it when off-screen.
        viewPager.setOffscreenPageLimit(3);
        // 为ViewPager装配适配器
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentClasses.size();
            }

            @Override
            public Fragment getItem(int position) {
                try {
                    Class<? extends Fragment> fragmentClazz
                            = fragmentClasses.get(position);
                    // newInstance needs a public no-argument constructor. If it throws, the stack
                    // trace is printed and null is returned to the adapter.
                    Fragment fragment = fragmentClazz.newInstance();
                    // The video page lists the video tab's first category (热门), as
                    // CallShowTabAdapter does.
                    if (fragment instanceof CallVideoListFragment) {
                        ((CallVideoListFragment) fragment).setCategoryId("315893");
                    }
                    return fragment;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions map to radio ids in the same order as onCheckedChanged below. Checking
                // a button here fires that listener, which asks the pager for the item it is
                // already on.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.home_call);
                        break;
                    case 1:
                        radioGroup.check(R.id.home_wallpaper);
                        break;
                    case 2:
                        radioGroup.check(R.id.home_am);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    private void exitOnDoubleBack() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. A press at
        // t=10000 stores 10000; one at 11500 is only 1500 ms later, so the activity finishes. A
        // press at 12500 would instead show the toast again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showResShort(R.string.exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();

        }
    }

    /**
     * 初始化底部导航栏
     */
    private void initBottomNav() {
        //绑定fragment
        initPager();


        radioGroup = findViewById(R.id.main_bottom_rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.home_call:
                        // Button ids map to page indexes in the same order as onPageSelected
                        // above.
                        viewPager.setCurrentItem(0, true);
                        break;
                    case R.id.home_wallpaper:
                        viewPager.setCurrentItem(1, true);
                        break;
                    case R.id.home_am:
                        viewPager.setCurrentItem(2, true);

                        break;
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initBottomNav();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here and routed to onBackPressed, so the double-press rule also applies
        // to key-down events.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Main screen with two swipeable tabs, Comparar and Histórico, served by the pager adapter below
 * and bound to the TabLayout so the tab titles come from getPageTitle. It builds the navigation
 * menu and loads the banner through the same helpers as the other screens. It calls
 * BuscaCelular.downloadModel on every onCreate, so the call runs again whenever the activity is
 * recreated.
 */
package br.com.lanbenex.comparecelular.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.lanbenex.comparecelular.Fragment.FragmentCompare;
import br.com.lanbenex.comparecelular.Fragment.FragmentHistoric;
import br.com.lanbenex.comparecelular.R;
import br.com.lanbenex.comparecelular.Util.BuscaCelular;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class Main2Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FichaTecnicaActivity.montaMenu(this);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ViewPager mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs are filled from the pager's adapter, one per page, each labeled with its page
        // title.
        tabLayout.setupWithViewPager(mViewPager);

        new BuscaCelular(this).downloadModel();
    }

    @Override
    public void onBackPressed() {
        if (!FichaTecnicaActivity.fechaMenu(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return FichaTecnicaActivity.navegar(this, item);
    }

    //abas comparar e histórico
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 is the compare tab. Any other position gets a FragmentHistoric built with
         * that position, which is always 1 while the count is 2.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return FragmentCompare.newInstance();
            }
            return FragmentHistoric.newInstance(position);
        }

        @Override
        public int getCount() {
            // Must stay at 2 to match the two cases handled in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Comparar" : "Histórico";
        }
    }
}

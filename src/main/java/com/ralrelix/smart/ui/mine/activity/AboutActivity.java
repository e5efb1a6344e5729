/*
 * Shows the about screen: a title bar, the installed app version, and three rows that each open
 * WebActivity. Each row passes a title and either a fixed page address or an agreement type key.
 * BaseActivity drives the setup through initView, initData and getLayoutId. ButterKnife fills the
 * bound views and routes row taps to onClick.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.WebActivity;
import com.ralrelix.smart.util.AppUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_current_version)
    TextView tv_current_version;

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar,getString(R.string.about));
    }

    @Override
    protected void initData() {
        super.initData();
        // The bound text view shows the version name from AppUtil with a lowercase v in front of
        // it.
        tv_current_version.setText("v"+ AppUtil.getAppVersionName(mContext));
    }

    @OnClick({R.id.ll_about_galaxy_lighting,R.id.ll_private_agreemenet,R.id.ll_user_agreemenet})
    public void onClick(View view){
        Bundle bundle;
        // The view id picks the row. Each case builds its own Bundle, so extras from one row never
        // reach another. The about row sends a url key, while both agreement rows send a type key
        // instead of a url.
        switch (view.getId()){
            case R.id.ll_about_galaxy_lighting:
                bundle = new Bundle();
                bundle.putString("title",ResourceUtil.getString(R.string.about_galaxy_lighting));
                bundle.putString("url","http://www.vendor.example/about");
                startActivity(WebActivity.class,bundle);
                break;
            case R.id.ll_private_agreemenet:
                bundle = new Bundle();
                bundle.putString("title", ResourceUtil.getString(R.string.private_agreemenet));
                bundle.putString("type","private_agreement");
                startActivity(WebActivity.class,bundle);
                break;
            case R.id.ll_user_agreemenet:
                bundle = new Bundle();
                bundle.putString("title", ResourceUtil.getString(R.string.user_agreemenet));
                bundle.putString("type","user_agreement");
                startActivity(WebActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound or clicked in this class.
        return R.layout.activity_about;
    }
}

/*
 * Template activity whose subclasses override the hooks; the base versions accept every step and
 * do nothing else.
 */
package hsh.anzh.jb;

import android.content.Intent;
import android.os.Bundle;

/**
 * Runs the screen's hooks: onInitAndroidActivity builds it, onLoadData fills it, and back leaves
 * only when onExitRequest agrees.
 */
public class BaseActivity extends AndComActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The launching intent goes in as parameters, with no args and tag 0; a false from
        // onInitAndroidActivity skips loading.
        if (onInitAndroidActivity())
            onLoadData(getIntent(), null, 0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        onActivityResumed();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is never called, so back can leave only through this finish.
        if (onExitRequest())
            finish();
    }

    /**
     * Returns true to go on to onLoadData.
     */
    protected boolean onInitAndroidActivity()
    {
        return true;
    }

    public void onLoadData(Intent parameters, Object[] args, int tag)
    {
    }

    public void onActivityResumed()
    {
    }

    public boolean onExitRequest()
    {
        return true;
    }

    /**
     * The group that holds the screen's views; null until the screen has built it.
     */
    public AndroidViewGroup GetAndroidActivityContainer()
    {
        return null;
    }
}

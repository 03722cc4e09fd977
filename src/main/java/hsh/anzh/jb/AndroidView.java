/*
 * Holds one Android View and forwards common calls to it: clicks, visibility, background, padding,
 * margins and size. The size and margin setters share getMarginLayoutParams, which reuses or
 * converts the view's layout params so that margins can be stored, then set them back on the view.
 * The no-argument constructor leaves the view null, so every forwarding method then throws
 * NullPointerException.
 */
package hsh.anzh.jb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps one View. Subclasses add their own set-up in onInitView, which onInitControlContent runs.
 */
public class AndroidView
{
    private View m_view;

    /**
     * Free for the caller, such as the URL of a list item.
     */
    public String tag;

    public AndroidView()
    {
    }

    public AndroidView(Context context, View view)
    {
        m_view = view;
    }

    public View GetView()
    {
        return m_view;
    }

    public void onInitControlContent(Context context, Object initObject)
    {
        onInitView(context, initObject);
    }

    protected void onInitView(Context context, Object initObject)
    {
    }

    /**
     * The id given here comes back with every click.
     */
    public void setOnClickListener(final Dispatcher dispatcher, final int id)
    {
        m_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A later call replaces this listener, since a view holds a single click listener.
                dispatcher.dispatch(AndroidView.this, id);
            }
        });
    }

    public void setVisibility(int visibility)
    {
        m_view.setVisibility(visibility);
    }

    public void setClickable(boolean clickable)
    {
        m_view.setClickable(clickable);
    }

    public void setBackgroundResource(int resId)
    {
        m_view.setBackgroundResource(resId);
    }

    public void setPadding(int left, int top, int right, int bottom)
    {
        m_view.setPadding(left, top, right, bottom);
    }

    public void setMargin(int left, int top, int right, int bottom)
    {
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams();
        params.setMargins(left, top, right, bottom);
        // The margins take effect only under a parent whose layout reads margins.
        m_view.setLayoutParams(params);
    }

    /**
     * Sets the layout width and height, in pixels or MATCH_PARENT / WRAP_CONTENT.
     */
    public void setSize(int width, int height)
    {
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams();
        params.width = width;
        params.height = height;
        // setLayoutParams is needed even when the view's own params were changed in place, because
        // it makes the view lay out again.
        m_view.setLayoutParams(params);
    }

    /**
     * The view's own params when they take margins, so a parent's kind of params is kept.
     */
    private ViewGroup.MarginLayoutParams getMarginLayoutParams()
    {
        ViewGroup.LayoutParams params = m_view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams)
            return (ViewGroup.MarginLayoutParams) params;
        if (null == params)
            return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Copies only the width and height from params of another kind, so any extra fields of
        // that kind are dropped.
        return new ViewGroup.MarginLayoutParams(params);
    }

    public interface Dispatcher
    {
        public int dispatch(AndroidView view, int id);
    }
}

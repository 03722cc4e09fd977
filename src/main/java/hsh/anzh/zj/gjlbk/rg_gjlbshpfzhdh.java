package hsh.anzh.zj.gjlbk;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator; each setter takes a duration in milliseconds.
 */
public class rg_gjlbshpfzhdh extends DefaultItemAnimator
{
    public void rg_n16187(long duration)
    {
        setAddDuration(duration);
    }

    public void rg_n16190(long duration)
    {
        setRemoveDuration(duration);
    }

    public void rg_n16193(long duration)
    {
        setMoveDuration(duration);
    }

    public void rg_n16196(long duration)
    {
        setChangeDuration(duration);
    }
}

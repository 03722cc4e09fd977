package hsh.Java.common;

/**
 * The background task that hands (task, what, input1, input2) to the handler it runs, such as
 * PictureListView.clearCacheAction.
 */
public class rg_xchl1 extends Thread
{
}

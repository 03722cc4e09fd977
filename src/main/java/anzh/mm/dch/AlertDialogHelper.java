/*
 * Builds an AlertDialog from the given texts, shows it, and wires each way out of the dialog to
 * one of three listeners. The listeners live in fields guarded by the helper's lock and are read
 * when the event happens, not when the dialog is built. So a listener set after showDialog still
 * hears of the outcome, and an event with no listener set is dropped. Each event also carries the
 * id passed to showDialog, so one helper can tell several dialogs apart.
 */
package anzh.mm.dch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows dialogs and hands their outcome to the listeners with the id the dialog was shown with:
 * the positive button to ResultListener, the negative one to CancelListener, and a dialog
 * cancelled otherwise (back, a touch outside) to ExitListener.
 */
public class AlertDialogHelper {

    private ExitListener f_ExitListener;
    private ResultListener f_ResultListener;
    private CancelListener f_CancelListener;

    /**
     * An empty button text leaves that button out.
     */
    public AlertDialog showDialog(Context context, String title, String message,
                                  String positiveText, String negativeText,
                                  Object p5, final int id, boolean cancelable) {
        // Inside the anonymous listeners, this refers to the listener, so the helper is captured
        // here to lock on and to pass as the sender.
        final AlertDialogHelper self = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ExitListener l;
                        synchronized (self) {
                            l = f_ExitListener;
                        }
                        if (l != null) l.dispatch(self, id);
                    }
                });
        // positiveText and negativeText must not be null, because isEmpty is called on them.
        if (!positiveText.isEmpty()) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ResultListener l;
                    synchronized (self) {
                        l = f_ResultListener;
                    }
                    // The positive button always reports errCode 0 and a null input text.
                    if (l != null) l.dispatch(self, 0, null, id);
                }
            });
        }
        if (!negativeText.isEmpty()) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CancelListener l;
                    synchronized (self) {
                        l = f_CancelListener;
                    }
                    // which is the value the platform passes for the negative button, and the
                    // dialog itself is passed on as e.
                    if (l != null) l.dispatch(self, which, dialog, id);
                }
            });
        }
        // show builds and displays the dialog and returns it, so the caller can dismiss it later.
        // A button press dismisses the dialog rather than cancelling it, so it never also reaches
        // ExitListener.
        return builder.show();
    }

    /**
     * The same dialog as showDialog, for a notice with one button.
     */
    public AlertDialog showAlert(Context context, String title, String message,
                                 String positiveText, String negativeText,
                                 Object p5, int id, boolean cancelable) {
        return showDialog(context, title, message, positiveText, negativeText, p5, id, cancelable);
    }

    public void setExitListener(ExitListener l, int t) {
        synchronized (this) {
            f_ExitListener = l;
        }
    }

    public void setResultListener(ResultListener l, int t) {
        synchronized (this) {
            f_ResultListener = l;
        }
    }

    public void setCancelListener(CancelListener l, int t) {
        synchronized (this) {
            f_CancelListener = l;
        }
    }

    public interface ExitListener {
        public int dispatch(AlertDialogHelper helper, int id);
    }

    public interface ResultListener {
        public int dispatch(AlertDialogHelper helper, int errCode, Object inputText, int id);
    }

    public interface CancelListener {
        public int dispatch(AlertDialogHelper helper, int which, Object e, int id);
    }
}

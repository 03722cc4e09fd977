/*
 * Brings up HomeActivity under Robolectric with the local docs and message servers running, and
 * waits until the four item groups and the notice items are set. It then prints the view tree and
 * the title of the latest dialog to standard output, so the home screen can be inspected as text.
 */
package galrito.home;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.Servers;

/**
 * The app's start here: HomeActivity brought up under Robolectric, its host, against the
 * stand-ins of stubs/, then the screen printed once the four lists and the notices have come.
 * Run it with: mvn -B test -Dtest=StartHome
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome
{
    @Test
    public void start() throws Exception
    {
        // Servers.start returns at once after its first call in a JVM, so this is harmless when
        // another test has already started the servers.
        Servers.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Printing before all five fields are set would show a partly filled screen.
        HomeActivityTest.waitFor(() -> null != home.itemsGroup1 && null != home.itemsGroup2
            && null != home.itemsGroup3 && null != home.itemsGroup4 && null != home.noticeItems);
        print(shadowOf(home).getContentView(), "");
        System.out.println("dialog: " + HomeActivityTest.title(HomeActivityTest.latestDialog()));
    }

    private static void print(View view, String indent)
    {
        // Only TextViews and their subclasses, such as Button, show their text in quotes; any view
        // not VISIBLE, whether INVISIBLE or GONE, is marked hidden.
        String text = view instanceof TextView ? " \"" + ((TextView)view).getText() + "\"" : "";
        String hidden = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + text + hidden);
        // The instanceof test in the loop condition ends the loop at once for leaf views. Each
        // level of children is indented two more spaces, so a TextView directly inside the root
        // prints as two spaces, its class name, then its quoted text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
        {
            print(((ViewGroup)view).getChildAt(i), indent + "  ");
        }
    }
}

package au.com.jalmetra.ejap;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/**
 * Finds the program's windows and answers them as a user would.
 */
public class Ui {

    /** Waits up to ten seconds for a showing dialog with that title. */
    public static Dialog dialog(String title) throws Exception {
        for (int tries = 0; tries < 100; tries++) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i] instanceof Dialog && windows[i].isShowing()
                    && title.equals(((Dialog) windows[i]).getTitle())) {
                    return (Dialog) windows[i];
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No dialog " + title);
    }

    /** Types the text, where not null, into the dialog's field, then clicks the button. */
    public static void answer(String title, final String text, final String button) throws Exception {
        final Dialog dialog = dialog(title);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                if (text != null) {
                    ((JTextField) all(dialog, JTextField.class).get(0)).setText(text);
                }
                button(dialog, button).doClick();
            }
        });
    }

    /** The button of that text in the container. */
    public static AbstractButton button(Container container, String text) {
        Vector buttons = all(container, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            if (text.equals(((AbstractButton) buttons.get(i)).getText())) {
                return (AbstractButton) buttons.get(i);
            }
        }
        throw new AssertionError("No button " + text);
    }

    /** Every component of that type in the container, in order. */
    public static Vector all(Container container, Class type) {
        Vector found = new Vector();
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])) {
                found.add(children[i]);
            }
            if (children[i] instanceof Container) {
                found.addAll(all((Container) children[i], type));
            }
        }
        return found;
    }

    /** Runs the call on a thread of its own, as the host or a button would. */
    public static Thread start(Runnable call) {
        Thread thread = new Thread(call);
        thread.start();
        return thread;
    }
}

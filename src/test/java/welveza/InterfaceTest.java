package welveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Runs the survey as the program starts it. Surefire's working directory is inside target/, so
 * ../files is target/files and never the repo's own.
 */
public class InterfaceTest {

    /**
     * Write a text file in ../files, the folder that WelveZa.main reads
     *
     * @param name - Path of the file inside ../files
     * @param text - Content of the file
     */
    private static void write(String name, String text) throws IOException {
        Path path = Paths.get("../files", name);
        Files.createDirectories(path.getParent());
        Files.write(path, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Find every component of a type inside a container, in order
     *
     * @param container - Container searched
     * @param type - Type of the components
     * @return Components of the type
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for(Component component : container.getComponents()){
            if(type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if(component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }

    /**
     * Answer the page shown: type the text in its field, choose the radio button with the label and
     * press Next
     *
     * @param window - Window of the survey
     * @param text - Text typed
     * @param choice - Label of the radio button chosen, or null
     * @return The first text shown on the page before Next is pressed
     */
    private static String answer(Interface window, String text, String choice) throws Exception {
        String[] shown = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            shown[0] = find(window, JTextArea.class).get(0).getText();
            find(window, JTextField.class).get(0).setText(text);
            for(JRadioButton button : find(window, JRadioButton.class)){
                if(button.getText().equals(choice)) {
                    button.doClick();
                }
            }
            find(window, JButton.class).get(0).doClick();
        });
        return shown[0];
    }

    @Test
    public void surveyWritesOneLinePerVignette() throws Exception {
        // Each facteur's text is its own letter, so the text shown tells which ones were drawn.
        write("facteurs/facteur1.txt", "a\nb\n");
        write("facteurs/facteur2.txt", "a\nb\n");
        write("vignettes/vignette1.txt", "[facteur 1] [facteur 2]");
        write("vignettes/vignette2.txt", "[facteur 1] [facteur 2]");
        write("questions/question1.txt", "Agree?\n1\n2\n1=Yes;2=No\n");
        write("questions/question2.txt", "Why?\n0\n");
        write("descriptions/description1.txt", "Age?\n0\n");
        File results = new File("../files/results.csv");
        results.delete();

        SwingUtilities.invokeAndWait(() -> WelveZa.main(new String[0]));
        Interface window = null;
        for(Frame frame : Frame.getFrames()){
            if(frame instanceof Interface && frame.isVisible()) {
                window = (Interface) frame;
            }
        }

        assertEquals("Age?", answer(window, "", null));
        assertFalse(results.exists());
        assertEquals("Every question must be answered.", find(window, JLabel.class).get(0).getText());
        assertEquals("Age?", answer(window, "30", null));
        String first = answer(window, "yes, really", "Yes");
        String second = answer(window, "no", "No");

        List<String> lines = Files.readAllLines(results.toPath());
        assertEquals(3, lines.size());
        assertEquals("description1,vignette,facteur1,facteur2,question1,question2", lines.get(0));
        assertEquals("30,1," + first.replace(' ', ',') + ",1,yes really", lines.get(1));
        assertEquals("30,2," + second.replace(' ', ',') + ",2,no", lines.get(2));
        assertEquals("Thank you for your participation.", find(window, JTextArea.class).get(0).getText());
        window.dispose();
    }
}

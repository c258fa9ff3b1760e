/*
 * Tests the folder readers of WelveZa and Vignette.replaceFacteur. The build test writes sample
 * files into a fresh temporary folder through write and passes each subfolder path to a build
 * method, so it never touches the real ../files folder. The replaceFacteur tests build facteur
 * groups in memory, then check the drawn facteurs against the rewritten text and the CSV form
 * given by toString.
 */
package welveza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WelveZaTest {

    /**
     * The rule makes a new empty folder before each test and deletes it afterwards, so files
     * written by one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Write a text file in the temporary folder, creating its parent folders
     *
     * @param name - Path of the file inside the temporary folder
     * @param text - Content of the file
     */
    private void write(String name, String text) throws IOException {
        File file = new File(folder.getRoot(), name);
        // Creates folders such as facteurs/ for "facteurs/facteur3.txt", since Files.write does
        // not create missing parents.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void buildsFacteursVignettesAndQuestionsFromFolders() throws IOException {
        String facteurLines = "";
        // Writes 27 lines, one more than the 26 letters, so the length check of 26 shows that the
        // line f26 is dropped.
        for(int i = 0; 27 > i; i++){
            facteurLines += "f" + i + "\n";
        }
        write("facteurs/facteur3.txt", facteurLines);
        write("vignettes/vignette12.txt", "A [facteur 3]\nstory.\n");
        // The id 4 comes from the file name, as 12 does for vignette12 and the prefix 3 for
        // facteur3; "1=Yes;2=No" becomes {1, "Yes"} and {2, "No"}.
        write("questions/question4.txt", "Agree?\n1\n2\n1=Yes;2=No\n");
        String root = folder.getRoot().getPath();

        // At most 26 facteurs a file, "3a" to "3z".
        Facteur[] group = WelveZa.buildFacteurs(root + "/facteurs").get(0);
        assertEquals(26, group.length);
        assertEquals("3a", group[0].getId());
        assertEquals("f0", group[0].getFacteur());
        assertEquals("3b", group[1].getId());
        assertEquals("3z", group[25].getId());

        Vignette vignette = WelveZa.buildVignettes(root + "/vignettes").get(0);
        assertEquals(12, vignette.getId());
        assertEquals("A [facteur 3]story.", vignette.getText());

        Question question = WelveZa.buildQuestions(root + "/questions").get(0);
        assertEquals(4, question.getId());
        assertEquals("Agree?", question.getText());
        assertEquals(1, question.getType());
        assertEquals(2, question.getValuePossible().size());
        assertArrayEquals(new Object[]{1, "Yes"}, question.getValuePossible().get(0));
        assertArrayEquals(new Object[]{2, "No"}, question.getValuePossible().get(1));

        // A folder that does not exist yields an empty list rather than an exception.
        assertTrue(WelveZa.buildQuestions(root + "/missing").isEmpty());
    }

    @Test
    public void replaceFacteurDrawsOneFacteurPerGroup() {
        Facteur[] group1 = {new Facteur("1a", "a woman"), new Facteur("1b", "a man")};
        Facteur[] group2 = {new Facteur("2a", "a car"), new Facteur("2b", "a bike")};
        ArrayList<Facteur[]> facteurs = new ArrayList<>(Arrays.asList(group1, group2));
        // [facteur 2] appears twice and both take the same drawn facteur; [facteur 1] takes from
        // group1, the first in the list.
        Vignette vignette = new Vignette(2, "[facteur 2] for [facteur 1], [facteur 2] again");

        vignette.replaceFacteur(facteurs);

        Facteur[] drawn = vignette.getFacteurs();
        assertEquals(2, drawn.length);
        assertTrue(Arrays.asList(group1).contains(drawn[0]));
        assertTrue(Arrays.asList(group2).contains(drawn[1]));
        assertEquals(drawn[1].getFacteur() + " for " + drawn[0].getFacteur() + ", " + drawn[1].getFacteur() + " again", vignette.getText());
        // Expects the id 2, then each drawn facteur id without its group number, for example
        // "2,a,b".
        assertEquals("2," + drawn[0].getId().substring(1) + "," + drawn[1].getId().substring(1), vignette.toString());
    }

    @Test
    public void replaceFacteurKeepsOtherPlaceholdersAndLiteralText() {
        ArrayList<Facteur[]> facteurs = new ArrayList<>();
        // The text holds $ and \, which must come out unchanged in the vignette text.
        facteurs.add(new Facteur[]{new Facteur("1a", "costs $1 \\ more")});
        facteurs.add(new Facteur[]{new Facteur("2a", "unused")});
        // Neither [facteur 0] nor [facteur 3] has a group, so both stay as written.
        Vignette vignette = new Vignette(5, "[facteur 0] [facteur 1] [facteur 3]");

        vignette.replaceFacteur(facteurs);

        // Only the groups the text uses are drawn and listed.
        assertEquals("[facteur 0] costs $1 \\ more [facteur 3]", vignette.getText());
        assertEquals("5,a", vignette.toString());
    }
}

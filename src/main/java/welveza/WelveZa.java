package welveza;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.stream.Stream;

/**
 * Main class of the program.
 * This class contains buildVignettes which build vignettes from files, buildFacteurs which build "facteurs" available for the
 * vignetttes and buildQuestions which build questions and descriptions of the interface.
 *
 * This class read files in the folder ../files/facteurs, ../files/vignettes, ../files/questions and ../files/descriptions
 * and create lots for the other classes which are going to be shown in the interface and which handle these
 * informations.
 */

@SuppressWarnings("ALL")
public class WelveZa{

    /**
     * Entry of the program which call the others method
     *
     * @param args - Arguments which are passed to the program (but are actually not used)
     */
    public static void main(String[] args) {
        ArrayList<Facteur[]> facteurs = buildFacteurs("../files/facteurs");
        // Groups are ordered by the number in their file name because replaceFacteur maps [facteur
        // n] to list position n-1, so group numbers should run from 1 without gaps. The comparator
        // reads the first facteur of each group, so an empty facteur file can make the sort throw.
        facteurs.sort((o1, o2) -> Integer.compare(Integer.parseInt(o1[0].getGroupId()), Integer.parseInt(o2[0].getGroupId())));

        ArrayList<Vignette> vignettes = buildVignettes("../files/vignettes");
        // Files.walk gives no fixed order, so vignettes are sorted by the number in their file
        // name.
        vignettes.sort((o1, o2) -> Integer.compare(o1.getId(), o2.getId()));

        ArrayList<Question> questions = buildQuestions("../files/questions");
        questions.sort((o1, o2) -> Integer.compare(o1.getId(), o2.getId()));

        // Descriptions use the same file format as questions.
        ArrayList<Question> descriptions = buildQuestions("../files/descriptions");
        descriptions.sort((o1, o2) -> Integer.compare(o1.getId(), o2.getId()));

        // Must run after the groups are sorted. Each vignette draws its own facteurs.
        vignettes.forEach(x -> x.replaceFacteur(facteurs));
        // Each vignette gets its own array, but the Question objects in it are shared by all
        // vignettes.
        vignettes.forEach(x -> x.setQuestions(questions.toArray(new Question[questions.size()])));

        new Interface(vignettes, descriptions, facteurs, questions);
    }

    /**
     * Return the Id of an object (Vignette, Question, Facteur) according to the file's name where this object had
     * been described. For example, in the file vignette1.txt then the id will be 1
     *
     * @param filename - Name of the file
     * @return - Identifier of the object
     */
    public static int findId(String filename){
        // The id is the last run of digits before the last dot, e.g.
        // ..\files\vignettes\vignette12.txt gives "vignette12", then 12. Only '\' is searched, so
        // with '/' the whole path is kept, which still works since only the last digits count. A
        // name without a dot throws, and callers invoke this outside their try blocks.
        String nameId = filename.substring(filename.lastIndexOf('\\') + 1,filename.lastIndexOf('.'));

        // split drops trailing empty strings, so the last element is the final digit run. With no
        // digit the array is empty and the index below throws.
        String[] nameIdSplit = nameId.split("[^0-9]");
        return Integer.parseInt(nameIdSplit[nameIdSplit.length - 1]);
    }

    /**
     * Create a Vignette from a given file and return it
     *
     * @param filename - Name of the file
     * @return - Vignette previously described in the file
     */
    public static Vignette readVignette(String filename) {
        String text = "";
        int id = findId(filename);
        File file = new File(filename);

        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String buffer;

            // readLine strips line breaks, so the lines of the file are joined with nothing
            // between them.
            while ((buffer = bufReader.readLine()) != null) {
                text += buffer;
            }
        }catch(Exception e){
            throw new IllegalArgumentException("Error occured while trying to read files related to vignettes: " + filename, e);
        }

        return new Vignette(id, text);
    }

    /**
     * Build all the vignettes described in a specific folder
     *
     * @param foldername - Name of the folder
     * @return - List of vignettes
     */
    public static ArrayList<Vignette> buildVignettes(String foldername) {
        ArrayList<Vignette> vignettes = new ArrayList<>();
        // Files.walk also descends into subfolders, and every regular file is taken whatever its
        // name. A missing folder only prints a message and yields an empty list.
        try (Stream<Path> paths = Files.walk(Paths.get(foldername))) {
            paths
                    .filter(Files::isRegularFile)
                    .forEach(x -> {
                        vignettes.add(readVignette(x.toString()));
                    });
        }catch(IOException e){
            System.err.format("Error occured while trying to build Vignettes.");
        }

        return vignettes;
    }

    /**
     * Build one group of facteurs from a file. Each line of the file is one facteur, identified by the
     * file's id followed by a letter (at most 'a' to 'z')
     *
     * @param filename - Name of the file which contains facteurs description
     * @return - List of facteurs
     */
    public static Facteur[] readFacteur(String filename) {
        int id = findId(filename);
        ArrayList<Facteur> facteurs = new ArrayList<>();
        File file = new File(filename);

        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String text;
            char subId = 'a';
            int index = 0;
            while ((text = bufReader.readLine()) != null) {
                // The leading empty string makes this string concatenation; without it id + subId
                // would add the char code to the int. File facteur3.txt gives ids "3a", "3b" and
                // so on.
                Facteur facteur = new Facteur("" + id + subId, text);
                facteurs.add(index, facteur);
                subId++;
                // The line read as 'z' is kept, then reading stops, so there are at most 26
                // facteurs per file. Blank lines also count as facteurs.
                if (subId > 'z')
                    break;
                index++;
            }
        }catch(Exception e){
            throw new IllegalArgumentException("Error occured while trying to read files related to facteurs: " + filename, e);
        }


        return facteurs.toArray(new Facteur[facteurs.size()]);
    }

    /**
     * Build all the facteurs described in a specific folder and return them as list
     *
     * @param foldername - Folder that contains facteurs files description
     * @return - Return list of facteurs available for the vignettes
     */
    public static ArrayList<Facteur[]> buildFacteurs(String foldername) {
        ArrayList<Facteur[]> facteurs = new ArrayList<>();
        try (Stream<Path> paths = Files.walk(Paths.get(foldername))) {
            paths
                    .filter(Files::isRegularFile)
                    .forEach(x -> {
                        facteurs.add(readFacteur(x.toString()));
                    });
        }catch(IOException e){
            System.err.format("Error occured while trying to build Facteurs.");
        }

        return facteurs;
    }

    /**
     * Create a question from a single file
     *
     * @param filename - Name of the file that contains the question
     * @return Question described in the file
     */
    public static Question readQuestion(String filename) {
        String text = "";
        int type = 0;
        int id = findId(filename);
        int nbOfAnswer = 0;
        ArrayList<Object[]> valuePossible = new ArrayList<Object[]>();
        File file = new File(filename);

        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            text = bufReader.readLine();
            // File format: line 1 is the text and line 2 the type. Type 1 adds the number of
            // answers on line 3 and the choices on line 4.
            type = Integer.parseInt(bufReader.readLine());

            if(type == 1){
                nbOfAnswer = Integer.parseInt(bufReader.readLine());
                String allValues = bufReader.readLine();
                // Choices look like "1=Yes;2=No", giving {1, "Yes"} and {2, "No"}. Only the parts
                // before and after the first '=' are kept, up to any second '=', and the value
                // must be a bare integer.
                String[] allValuesSplit = allValues.split(";");
                for(int i = 0; allValuesSplit.length>i; i++){
                    String[] values = allValuesSplit[i].split("=");
                    valuePossible.add(new Object[]{Integer.parseInt(values[0]), values[1]});
                }
            }
        }catch(IOException | NumberFormatException e){
            throw new IllegalArgumentException("Error occured while trying to read files related to questions: " + filename, e);
        }

        Question question = new Question(id, text, type);
        if(type == 1) {
            question.setNbOfAnswer(nbOfAnswer);
            question.setValuePossible(valuePossible);
        }

        return question;
    }

    /**
     * Read questions or descriptions in a given folder and create them before
     * putting them in a list
     *
     * @param foldername - Name of the folder which contains question and description files
     * @return - List of questions or descriptions
     */
    public static ArrayList<Question> buildQuestions(String foldername) {
        ArrayList<Question> questions = new ArrayList<>();
        try (Stream<Path> paths = Files.walk(Paths.get(foldername))) {
            paths
                    .filter(Files::isRegularFile)
                    .forEach(x -> {
                        questions.add(readQuestion(x.toString()));
                    });
        }catch(IOException e){
            System.err.format("Error occured while trying to build Questions.");
        }
        return questions;
    }

}

package welveza;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;

/**
 * A vignette is a text that will be shown to the user. This text will be followed by a series of questions
 * that the user is asked to answer. The vignette's text may contain several facteurs and when the
 * vignette text is prompt to the user, facteurs are randomly selected and the text replaced
 * with the selected facteur's text.
 *
 * This class is used to create vignettes and attributes questions to these vignettes as
 * well as facteurs.
 */

public class Vignette implements Comparable<Vignette>{

    private String text;
    private int id;
    /**
     * Every facteur drawn, in order of group number. It is never cleared, so a second
     * replaceFacteur call adds to it.
     */
    private ArrayList<Facteur> registreFacteurs;
    private Question[] questions;

    /**
     * Constructor of the Vignette class
     *
     * @param id - Id of the vignette
     * @param text - The core text of the vignette which will presented to the user with some parts
     *             replaced according to a facteur's description
     */
    public Vignette(int id, String text){
        this.id = id;
        this.text = text;
        registreFacteurs = new ArrayList<Facteur>();
    }

    /**
     * Replace each <code>[facteur n]</code> in the text by a random facteur of the n-th group
     *
     * @param facteurs - Facteurs that will replace the previous keyword
     */
    public void replaceFacteur(ArrayList<Facteur[]> facteurs){

        int nbfacteurs = facteurs.size();
        String newText = text;
        // Placeholders numbered 0 or above the group count stay in the text.
        for(int i = 1; nbfacteurs >= i; i++){
            // The check avoids drawing, and recording, a facteur for a group the text does not
            // use.
            if(newText.contains("[facteur " + i + "]")) {
                String regex = "\\[facteur " + i + "\\]";
                // One draw per group, so every occurrence of the same placeholder gets the same
                // text. quoteReplacement keeps '$' and '\' in facteur text literal. Groups go in
                // increasing order, so a placeholder inside a facteur text is only expanded when
                // its number is higher.
                newText = newText.replaceAll(regex, Matcher.quoteReplacement(getRandomFacteur(facteurs.get(i - 1)).getFacteur()));
            }
        }
        setText(newText);
    }

    /**
     * Return a random facteur from a list of Facteur description objects
     *
     * @param facteurs - List of Facteur
     * @return A random Facteur among the list
     */
    private Facteur getRandomFacteur(Facteur[] facteurs){
        Random rand = new Random();

        // An empty group makes nextInt throw.
        int randomId = rand.nextInt(facteurs.length);
        registreFacteurs.add(facteurs[randomId]);
        return facteurs[randomId];
    }

    /**
     * Get the list of the used facteurs
     *
     * @return a list of Facteur
     */
    public Facteur[] getFacteurs(){

        return registreFacteurs.toArray(new Facteur[registreFacteurs.size()]);
    }

    /**
     * Get the text of the vignette
     *
     * @return text of the vignette
     */
    public String getText(){

        return text;
    }

    /**
     * Set the text of the vignette to a new text
     *
     * @param text - New text of the Vignette
     */
    public void setText(String text){

        this.text = text;
    }

    /**
     * Get the id of the vignette
     *
     * @return Id of the vignette
     */
    public int getId(){
        return id;
    }

    /**
     * Set the Id of the vignette
     *
     * @param id - Id that replaces the previous one
     */
    public void setId(int id){
        this.id = id;
    }

    /**
     * Set the object questions to an array of questions
     *
     * @param questions - Question[] to set to the object
     */
    public void setQuestions(Question[] questions){
        this.questions = questions;
    }

    /**
     * Get the questions of the vignette
     *
     * @return Array of the questions of the vignette
     */
    public Question[] getQuestions(){
        return questions;
    }

    /**
     * Create an answer for a question associated to the vignette (this)
     * and store it in the question
     *
     * @param question - Question associated to the Vignette (this)
     * @param answer - The user answer to the question
     */
    public void createAnswer(Question question, String answer){

        question.setAnswer(new Answer(this, question, answer));
    }

    /**
     * Representation of the vignette
     *
     * @return id of the vignette followed by the letters of the used facteurs, separated by commas
     */
    @Override
    public String toString(){
        Facteur[] facteurs = getFacteurs();
        String facts = "";
        for(int i = 0; facteurs.length>i; i++){
            // Stripping digits leaves the letter: vignette 2 using "1b" and "3a" gives "2,b,a".
            // With no facteur drawn it gives "2,".
            String factId = facteurs[i].getId().replaceAll("[0-9]","");
            facts = facts + factId + ",";
        }
        facts = facts.replaceAll(",$","");

        return getId() + "," + facts;
    }

    /**
     * Compare two vignettes and return which one is higher or lower according to their identifiers values
     *
     * @param o - vignette compared to this one.
     * @return A positive number if this.id is bigger than o.id and a negative one if this.id smaller than o.id.
     */
    @Override
    public int compareTo(Vignette o) {
        return Integer.compare(this.id, o.id);
    }

}

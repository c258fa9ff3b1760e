package welveza;

import java.util.ArrayList;

/**
 * A question asked to the user, after a vignette or on the descriptions page. A question of type 1
 * is answered by choosing one of its possible values; any other type is answered with free text.
 * The last answer given is kept in the question.
 */

public class Question {

    private int id;
    private String text;
    private int type;
    private int nbOfAnswer;
    private ArrayList<Object[]> valuePossible;
    private Answer answer;

    /**
     * Constructor of the Question class
     *
     * @param id - Id of the question
     * @param text - Text of the question shown to the user
     * @param type - Type of the question: 1 for a choice among values, any other for free text
     */
    public Question(int id, String text, int type){
        this.id = id;
        this.text = text;
        this.type = type;
    }

    /**
     * Get the id of the question
     *
     * @return Id of the question
     */
    public int getId(){
        return id;
    }

    /**
     * Get the text of the question
     *
     * @return text of the question
     */
    public String getText(){
        return text;
    }

    /**
     * Get the type of the question
     *
     * @return 1 for a choice among values, any other for free text
     */
    public int getType(){
        return type;
    }

    /**
     * Set the number of answers of a type 1 question
     *
     * @param nbOfAnswer - Number of answers
     */
    public void setNbOfAnswer(int nbOfAnswer){
        this.nbOfAnswer = nbOfAnswer;
    }

    /**
     * Get the values a type 1 question may be answered with
     *
     * @return List of {Integer value, String label}
     */
    public ArrayList<Object[]> getValuePossible(){
        return valuePossible;
    }

    /**
     * Set the values a type 1 question may be answered with
     *
     * @param valuePossible - List of {Integer value, String label}
     */
    public void setValuePossible(ArrayList<Object[]> valuePossible){
        this.valuePossible = valuePossible;
    }

    /**
     * Get the last answer given to the question
     *
     * @return Answer of the question
     */
    public Answer getAnswer(){
        return answer;
    }

    /**
     * Set the answer of the question, replacing the previous one
     *
     * @param answer - New answer of the question
     */
    public void setAnswer(Answer answer){
        this.answer = answer;
    }
}

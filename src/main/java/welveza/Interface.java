package welveza;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Supplier;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Window of the survey. It first asks the descriptions, then shows each vignette with its questions,
 * one page each. After each vignette's page the answers are appended as a CSV line to
 * ../files/results.csv.
 */

public class Interface extends JFrame {

    private final ArrayList<Vignette> vignettes;
    private final ArrayList<Question> descriptions;
    private final ArrayList<Facteur[]> facteurs;
    private final ArrayList<Question> questions;
    /** 0 for the descriptions page, n for the page of the n-th vignette. */
    private int page;
    private Question[] asked;
    private final ArrayList<Supplier<String>> inputs = new ArrayList<>();
    private final JPanel content = new JPanel();
    private final JLabel message = new JLabel(" ");
    private final JButton next = new JButton("Next");

    /**
     * Constructor of the Interface class, which opens the window on the descriptions page
     *
     * @param vignettes - Vignettes to show, their facteurs already drawn
     * @param descriptions - Questions asked once, before the vignettes
     * @param facteurs - Groups of facteurs, one column each in the results
     * @param questions - Questions asked after each vignette
     */
    public Interface(ArrayList<Vignette> vignettes, ArrayList<Question> descriptions, ArrayList<Facteur[]> facteurs, ArrayList<Question> questions){
        super("WelveZa");
        this.vignettes = vignettes;
        this.descriptions = descriptions;
        this.facteurs = facteurs;
        this.questions = questions;

        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        JPanel bottom = new JPanel(new BorderLayout());
        getRootPane().setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        bottom.add(message, BorderLayout.CENTER);
        bottom.add(next, BorderLayout.EAST);
        add(content, BorderLayout.NORTH);
        add(bottom, BorderLayout.SOUTH);
        next.addActionListener(e -> next());

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(700, 500);
        showPage(null, descriptions.toArray(new Question[descriptions.size()]));
        setVisible(true);
    }

    /**
     * Show a page: a text, if any, followed by each question with its input
     *
     * @param text - Text shown above the questions, or null
     * @param asked - Questions of the page
     */
    private void showPage(String text, Question[] asked){
        this.asked = asked;
        inputs.clear();
        content.removeAll();
        if(text != null) {
            addText(text);
            content.add(Box.createVerticalStrut(15));
        }
        for(Question question : asked){
            addText(question.getText());
            JPanel input = new JPanel(new FlowLayout(FlowLayout.LEFT));
            input.setAlignmentX(LEFT_ALIGNMENT);
            // Type 1 is a choice among values, whose answer is the chosen value; any other type
            // is free text.
            if(question.getType() == 1) {
                ButtonGroup group = new ButtonGroup();
                for(Object[] value : question.getValuePossible()){
                    JRadioButton button = new JRadioButton((String) value[1]);
                    button.setActionCommand(value[0].toString());
                    group.add(button);
                    input.add(button);
                }
                inputs.add(() -> group.getSelection() == null ? "" : group.getSelection().getActionCommand());
            } else {
                JTextField field = new JTextField(30);
                input.add(field);
                inputs.add(field::getText);
            }
            content.add(input);
        }
        message.setText(" ");
        content.revalidate();
        content.repaint();
    }

    /**
     * Add a wrapped, read-only text to the page
     *
     * @param text - Text to add
     */
    private void addText(String text){
        JTextArea area = new JTextArea(text);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setEditable(false);
        area.setOpaque(false);
        area.setAlignmentX(LEFT_ALIGNMENT);
        content.add(area);
    }

    /**
     * Record the answers of the page, save them after a vignette's page and go to the next page.
     * Nothing is recorded while a question has no answer.
     */
    private void next(){
        ArrayList<String> answers = new ArrayList<>();
        for(Supplier<String> input : inputs){
            String answer = input.get();
            if(answer.isEmpty()) {
                message.setText("Every question must be answered.");
                return;
            }
            answers.add(answer);
        }
        if(page == 0) {
            for(int i = 0; asked.length > i; i++){
                asked[i].setAnswer(new Answer(null, asked[i], answers.get(i)));
            }
        } else {
            Vignette vignette = vignettes.get(page - 1);
            for(int i = 0; asked.length > i; i++){
                vignette.createAnswer(asked[i], answers.get(i));
            }
            // All vignettes share the same Question objects, so the line is written before the next
            // page replaces the answers.
            save(vignette);
        }
        page++;
        if(page <= vignettes.size()) {
            Vignette vignette = vignettes.get(page - 1);
            showPage(vignette.getText(), vignette.getQuestions());
        } else {
            showPage("Thank you for your participation.", new Question[0]);
            next.setVisible(false);
        }
    }

    /**
     * Append to ../files/results.csv the answers to the descriptions, the vignette and the answers to
     * its questions. A header line comes first when the file does not exist yet.
     *
     * @param vignette - Vignette whose questions were just answered
     */
    private void save(Vignette vignette){
        File file = new File("../files/results.csv");
        boolean header = !file.exists();
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8))) {
            if(header) {
                String columns = "";
                for(Question description : descriptions){
                    columns += "description" + description.getId() + ",";
                }
                columns += "vignette";
                for(int i = 1; facteurs.size() >= i; i++){
                    columns += ",facteur" + i;
                }
                for(Question question : questions){
                    columns += ",question" + question.getId();
                }
                out.println(columns);
            }
            String line = "";
            for(Question description : descriptions){
                line += description.getAnswer() + ",";
            }
            line += vignette;
            for(Question question : vignette.getQuestions()){
                line += "," + question.getAnswer();
            }
            out.println(line);
        }catch(IOException e){
            System.err.format("Error occured while trying to save answers.");
        }
    }
}

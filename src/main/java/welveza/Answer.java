/*
 * Holds one fixed answer string tied to a vignette and a question, and reports the ids of both.
 */
package welveza;

public class Answer {

	private final Vignette vignette;
	private final Question question;
	private final String answer;
	


	public Answer(Vignette vignette, Question question, String answer) {
		this.vignette = vignette;
		this.question = question;
		this.answer = answer;
	}

	
	
	public int getQuestionId() {  return this.question.getId(); }

	public int getVignetteId() { return this.vignette.getId(); }

	public String getAnswer()  { return this.answer; }

	@Override
	public String toString() {
		// Removes every comma, so "1,5" prints as "15"; getAnswer still returns the text
		// unchanged.
		return this.answer.replaceAll(",","");
	}
}

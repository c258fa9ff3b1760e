/*
 * Mutable pair of an id and a label string; its text form shows only the id.
 */
package welveza;

public class Facteur {
	
	private String id;
	private String facteur;
	
	public Facteur(String id, String facteur) {
		this.id = id;
		this.facteur = facteur;
	}
	
	public String getId() {
		return this.id;
	}
	
	public String getGroupId() {
		// Keeps only the digits of the id, so "F12a3" gives "123"; an id with no digits gives an
		// empty string.
		return getId().replaceAll("[^0-9]", "");
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getFacteur() {
		return facteur;
	}
	
	public void setFacteur(String facteur) {
		this.facteur = facteur;
	}

	@Override
	public String toString() {
		return "Facteur{" +
				"id=" + id +
				'}';
	}
}

package zalvaro.ipl2013.model;

/**
 * Stores the string exactly as given and never checks it, so null stays null.
 */
public class CustomadsTypeWebModel {

	private String webContent;

	public CustomadsTypeWebModel(String webContent) {
		this.webContent = webContent;

	}

	public String getWebContent() {
		return webContent;
	}

	public void setWebContent(String webContent) {
		this.webContent = webContent;
	}

}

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

	/**
	 * Returns the web content itself, because some callers load toString() as the ad HTML.
	 */
	@Override
	public String toString() {
		return webContent;
	}

}

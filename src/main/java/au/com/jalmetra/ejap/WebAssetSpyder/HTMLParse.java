package au.com.jalmetra.ejap.WebAssetSpyder;

import javax.swing.text.html.HTMLEditorKit;

/**
 * Widens HTMLEditorKit's protected getParser to public so other classes can get the HTML parser.
 */
public class HTMLParse extends HTMLEditorKit {

  // Exposes the editor kit's parser
  public HTMLEditorKit.Parser getParser( ) {
     return super.getParser( );
  }

}

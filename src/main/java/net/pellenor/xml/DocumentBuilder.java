package net.pellenor.xml;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Creates the JDK parsers that {@link DocumentReader} reads with.
 */
public class DocumentBuilder {

    /**
     * Create a new parser from the JDK's {@link DocumentBuilderFactory} with its defaults; none is shared.
     *
     * @throws ParserConfigurationException If the factory cannot create a parser.
     */
    public javax.xml.parsers.DocumentBuilder createDocumentBuilder() throws ParserConfigurationException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder();
    }
}

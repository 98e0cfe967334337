package net.pellenor.xml;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

/**
 * Creates the JDK transformers that {@link DocumentWriter} writes with.
 */
public final class XmlTransformerFactory {

    private XmlTransformerFactory() {
    }

    /**
     * Create a new identity transformer from the JDK's {@link TransformerFactory}; none is shared.
     *
     * @throws TransformerConfigurationException If the factory cannot create a transformer.
     */
    public static Transformer createTransformer() throws TransformerConfigurationException {
        return TransformerFactory.newInstance().newTransformer();
    }
}

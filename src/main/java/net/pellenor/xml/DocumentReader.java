package net.pellenor.xml;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Path;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Each read builds a new parser, so no parser instance is shared between calls.
 */
public class DocumentReader {

    /**
     * Read an XML file from a {@link Path} and return it as a DOM (document object model).
     *
     * @param file The file to be converted to a DOM.
     */
    public Document readDocument(final Path file) {
        try {
            DocumentBuilder documentBuilder = new DocumentBuilder();
            javax.xml.parsers.DocumentBuilder xmlDocumentBuilder = documentBuilder.createDocumentBuilder();
            return xmlDocumentBuilder.parse(file.toFile());
        } catch (Exception e) {
            // Every failure, including a missing or unreadable file, a null path or a parser that
            // cannot be created, surfaces as IllegalArgumentException with the original cause
            // kept.
            throw new IllegalArgumentException("Failed to parse file '" + file + "'", e);
        }
    }

    /**
     * Read a {@link File} that contains an XML document and return it as a DOM (document object model).
     */
    public Document readDocument(final File file) {
        // A null file throws NullPointerException here, before the wrapping try block.
        return readDocument(file.toPath());
    }

    /**
     * Read an {@link InputStream} that contains an XML document and return it as a DOM (document object model).
     */
    public Document readDocument(final InputStream inputStream) {
        // The stream is not closed by this method; the caller keeps ownership of it.
        final InputSource inputSource = new InputSource(inputStream);
        return readDocument(inputSource);
    }

    /**
     * Read a {@link Reader} that contains an XML document and return it as a DOM (document object model).
     */
    public Document readDocument(final Reader reader) {
        // The reader is not closed by this method; the caller keeps ownership of it.
        final InputSource inputSource = new InputSource(reader);
        return readDocument(inputSource);
    }

    /**
     * Read an {@link InputSource} that contains an XML document and return it as a DOM (document object model).
     */
    public Document readDocument(final InputSource inputSource) {
        try {
            DocumentBuilder documentBuilder = new DocumentBuilder();
            javax.xml.parsers.DocumentBuilder xmlDocumentBuilder = documentBuilder.createDocumentBuilder();
            return xmlDocumentBuilder.parse(inputSource);
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse inputSource '" + inputSource + "'", e);
        }
    }
}

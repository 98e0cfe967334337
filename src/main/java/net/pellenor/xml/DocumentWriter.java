package net.pellenor.xml;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.transform.Result;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class DocumentWriter {

    /**
     * Write a data structure to an XML document located at the given {@link Path}.
     *
     * @param document The data structure to return as XML.
     * @param path The {@link Path} where the file can be found on disk. The parent folders leading up to {@link Path}
     *             must exist.
     */
    public void writeDocument(final Document document, final Path path) {
        // Files.newOutputStream with no options creates the file or truncates an existing one; a
        // missing parent folder fails here as IOException.
        try (OutputStream outputStream = Files.newOutputStream(path)) {
            writeDocument(document, outputStream);
        } catch (IOException e) {
            throw new RuntimeException("Failed to export document to file '" + path + "'", e);
        }
    }

    /**
     * Write a data structure to an XML document located at the given {@link File}.
     *
     * @param document The data structure to return as XML.
     * @param file The {@link File} where the document will be written.
     */
    public void writeDocument(final Document document, final File file) {
        writeDocument(document, file.toPath());
    }

    /**
     * The given stream is closed on return, because closing the buffered and UTF-8 wrappers closes
     * it too. Output is always encoded as UTF-8.
     */
    public void writeDocument(final Document document, final OutputStream outputStream) {
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream)) {
            try (final OutputStreamWriter outWriter = new OutputStreamWriter(bufferedOutputStream, StandardCharsets.UTF_8)) {
                StreamResult result = new StreamResult(outWriter);
                write(document, result);
                outWriter.flush();
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to write document", e);
        }
    }

    /**
     * Unlike the stream overload, the writer is only flushed, never closed, and its encoding is
     * the caller's choice.
     */
    public void writeDocument(final Document document, final Writer writer) {
        StreamResult result = new StreamResult(writer);
        write(document, result);
        try {
            writer.flush();
        } catch (IOException e) {
            throw new RuntimeException("Failed to write document", e);
        }
    }

    /**
     * A transformer is obtained for every write, and a TransformerException is rethrown unchecked,
     * so callers see only RuntimeException.
     */
    private void write(final Document document, final Result result) {
        try {
            XmlTransformerFactory.createTransformer().transform(new DOMSource(document), result);
        } catch (TransformerException e) {
            throw new RuntimeException("Failed to transform document", e);
        }
    }
}

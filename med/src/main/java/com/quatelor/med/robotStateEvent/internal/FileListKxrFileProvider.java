/*
 * Hands a fixed list of files to a KXR file processor. Each file whose name passes the filter is
 * opened, passed to the processor as a stream, and closed afterwards. An exception from one file
 * is logged and the loop moves on to the next file.
 */
package com.quatelor.med.robotStateEvent.internal;

import com.quatelor.appframework.kxrreader.IKxrFileProcessor;
import com.quatelor.appframework.kxrreader.IKxrFileProvider;
import com.quatelor.appframework.kxrreader.IKxrFilenameFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Iterate on a list of kxr files to provide the KxRTranslationReader with
 * filenames.
 *
 */
public class FileListKxrFileProvider implements IKxrFileProvider
{

    private static final Logger LOG = LoggerFactory.getLogger(FileListKxrFileProvider.class);
    private List<File> _files;

    /**
     * Set the list of kxr file
     */
    public FileListKxrFileProvider(List<File> files)
    {
        _files = files;
    }
    /**
     * Set the list of kxr file
     */
    public void setFiles(List<File> files)
    {
        _files = files;
    }

    @Override
    public void findKxrStreams(IKxrFilenameFilter fileFilter, IKxrFileProcessor fileProcessor)
    {
        // Files are visited in list order, and _files must be non-null.
        for (File file : _files) {
            String filename = file.getName();
            if (fileFilter.isFilenameAccepted(filename)) {
                // Try-with-resources closes the stream even when the processor throws.
                try (InputStream fileReader = new FileInputStream(file)) {
                    fileProcessor.readKxrFileStream(fileReader);
                } catch (FileNotFoundException e) {
                    // SLF4J treats the trailing exception as the throwable and logs its stack
                    // trace, while the getStackTrace array fills the third placeholder.
                    LOG.warn("File '{}' was not found. Message:\n  {}\nStack trace:\n{}", filename,
                            e.getMessage(), e.getStackTrace(), e);
                } catch (IOException e) {
                    LOG.warn("IO Error when closing reader for file '{}'. Message:\n  {}\nStack trace:\n{}",
                            filename, e.getMessage(), e.getStackTrace(), e);
                } catch (Exception e) {
                    // The catch-all keeps a failure in one file from stopping the files after it.
                    LOG.warn("Error when processing file '{}'. Message:\n  {}\nStack trace:\n{}", filename,
                            e.getMessage(), e.getStackTrace(), e);
                }
            }
        }
    }

}

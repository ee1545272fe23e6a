package com.belviren.reader.db;

import org.litepal.crud.DataSupport;

/**
 * A downloaded font file (its name under Constant.PATH_Font).
 */
public class FontsDb extends DataSupport {
    private String filename;

    public void setFilename(String filename) {
        this.filename = filename;
    }
}

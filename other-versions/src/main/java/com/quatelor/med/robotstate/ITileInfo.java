/*
 * Describes one tile: its name, level, state and tree of error messages.
 */
package com.quatelor.med.robotstate;

import java.util.List;

public interface ITileInfo {
    public String getTileName();

    public String getTileLevel();

    public ETileState getTileState();

    List<IErrorMsgTree> getErrorMsgTree();

}

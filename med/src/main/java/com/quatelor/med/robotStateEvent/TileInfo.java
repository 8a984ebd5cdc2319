package com.quatelor.med.robotStateEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Tile info to be displayed on a SMartHMI. contains message to be displayed and
 * parameters to be read
 */
public class TileInfo
{
    private String _tileName;
    private String _tileLevel;
    private TileState _tileState;
    private List<ErrorMsgTree> _errorMsgTree = new ArrayList<ErrorMsgTree>();

    /**
     * Full constructor
     *
     * @param name
     * @param state
     * @param tree
     * @param level
     */
    public TileInfo(String name, TileState state, List<ErrorMsgTree> tree, String level)
    {
        _tileName = name;
        _tileState = state;
        // Stored as given, not copied. A null tree makes toString and equals throw.
        _errorMsgTree = tree;
        _tileLevel = level;
    }

    /**
     * Without a tile level (empty level)
     *
     * @param name
     * @param state
     * @param tree
     */
    public TileInfo(String name, TileState state, List<ErrorMsgTree> tree)
    {
        // The level is "" rather than null so that equals can call _tileLevel.equals.
        this(name, state, tree, "");
    }

    /**
     * Return tile name
     *
     * @return
     */
    public String getTileName()
    {
        return _tileName;
    }

    /**
     * Return tile level in the hierarchy
     *
     * @return
     */
    public String getTileLevel()
    {
        return _tileLevel;
    }

    /**
     * Return tile state
     *
     * @return
     */
    public TileState getTileState()
    {
        return _tileState;
    }

    /**
     * Return the error message tree
     *
     * @return
     */
    public List<ErrorMsgTree> getErrorMsgTree()
    {
        return _errorMsgTree;
    }

    @Override
    public String toString()
    {
        // For example: "Tile name: Brake; Tile level: Station; Tile state: OK; Error messages:
        // []".
        return "Tile name: " + _tileName + "; Tile level: " + _tileLevel + "; Tile state: "
                + _tileState.toString() + "; Error messages: " + _errorMsgTree.toString();
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof TileInfo)) {
            return false;
        }

        TileInfo info = (TileInfo) object;
        // The level is compared too, so tiles with the same name at different levels are not
        // equal.
        if (this._tileName.equals(info.getTileName())
                && this._tileLevel.equals(info.getTileLevel())
                && this._tileState.equals(info.getTileState())
                && this._errorMsgTree.equals(info.getErrorMsgTree())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int result = 0;
        // Same four fields as equals, so equal infos hash alike.
        result = 31 * result + (this._tileName == null ? 0 : this._tileName.hashCode());
        result = 31 * result + (this._tileLevel == null ? 0 : this._tileLevel.hashCode());
        result = 31 * result + (this._tileState == null ? 0 : this._tileState.hashCode());
        result = 31 * result + (this._errorMsgTree == null ? 0 : this._errorMsgTree.hashCode());
        return result;
    }
}

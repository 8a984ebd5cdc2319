package com.quatelor.med.robotStateEvent.internal;

import com.quatelor.appframework.kxrreader.IKxrFileProvider;
import com.quatelor.appframework.kxrreader.IKxrReader;
import com.quatelor.appframework.kxrreader.KxrReaderFactory;
import com.quatelor.med.robotStateEvent.ErrorMsgTree;
import com.quatelor.med.robotStateEvent.TileInfo;
import com.quatelor.med.robotStateEvent.TileState;
import com.quatelor.roboticsAPI.controllerModel.StatePortData;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.MessageUtilities;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableBLOB;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Intermediate object to extract information from a StatePortData; it also
 * manage the initialization process to format KXR
 */
public class StatePortInfoHelper
{
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Logger LOG = LoggerFactory.getLogger(StatePortInfoHelper.class);

    private IKxrReader _reader;

    /**
     * Init. Get a reader
     *
     * @param reader Kxr file reader, a default one is created if null
     */
    public StatePortInfoHelper(IKxrReader reader)
    {
        if (reader == null) {
            // The default reader uses locale "en-EN" and no file providers.
            _reader = new KxrReaderFactory().createKxrReader("en-EN", new IKxrFileProvider[0]);
        } else {
            _reader = reader;
        }
    }

    /**
     * Extract all information contained in the StatePortData to prepare the
     * list of all messages to be displayed on a smartHMI
     *
     * @return
     */
    public TileInfo extractTileInfoFromStatePortData(StatePortData statePortData)
    {
        String tileName = statePortData.getPortName();
        // A port name without a dot keeps level "Station" and its full name.
        String level = "Station";
        // Extract port name
        if (tileName.contains(".")) {
            // "A.B.C" gives level "A" and tile "C", and middle parts are dropped. "A." splits to
            // one part, so it keeps level "Station" and name "A.".
            String[] parts = statePortData.getPortName().split("\\.");
            if (parts.length > 1) {
                level = parts[0];
                tileName = parts[parts.length - 1];
            }
        }

        // Get localized tile name (for Smart HMI)
        tileName = _reader.getLocalizedValue(statePortData.getKXRTranslationModuleName(), tileName);

        // The tile state comes from the root port state. The message tree holds only the root's
        // children.
        return new TileInfo(tileName,
                convertStatePortState2TileState(statePortData.getPortState()),
                statePortData2ErrorMsgTree(statePortData), level);
    }

    /**
     * Transform the StatePortData object into an ErrorMsgTree structure for the
     * tile. This is done using a recursive algorithm. This algorithm copies all
     * the hierarchy of the StatePortData tree
     *
     * This method does not convert the root StatePortData into an
     * ErrorMsgTree, it just extracts the state message tree.
     *
     * @param data
     */
    private List<ErrorMsgTree> statePortData2ErrorMsgTree(StatePortData data)
    {
        // if there is no StatePortData, it returns an empty list
        if (data == null) {
            // Ends the recursion when a state has no message tree.
            LOG.info("StatePortData is null. Leaf of the tree is reached");
            return new ArrayList<ErrorMsgTree>();
        }

        // Convert Java object into a KUKA Message
        Message msg = new Message();
        // Serialises the port data into msg so its segments can be read by index.
        data.fillMessage(msg);

        // Filter the KUKA Message fill an object
        Map<String, StatePortState> listProperty = filterStatePortMessage(msg);

        // Generate empty list of ErrorMsgTree with the collected messages
        List<ErrorMsgTree> listTree = new ArrayList<ErrorMsgTree>();
        for (String prop : listProperty.keySet())
        {
            // The map's key is the translated text, and its value becomes the child's state.
            listTree.add(new ErrorMsgTree(prop, convertStatePortState2TileState(listProperty.get(prop))));
        }

        // Sanity check: the size must be equal to the list of property defined in the StatePortData object
        if (data.getStates().size() != listTree.size()) {
            // Thrown when a segment is not a StatePort, or when two segments translate to the same
            // text and collapse into one map entry.
            throw new IllegalStateException("Not all property of state port "
                    + data.getPortName() + " are collected successfully");
        }

        // Expand all ErrorMsgTree of the list by their sub-message tree using a recursive call
        for (int i = 0; i < data.getStates().size(); i++)
        {
            // Recurses once per state, so the depth equals the depth of the message tree.
            List<ErrorMsgTree> childList = statePortData2ErrorMsgTree(data.getStates().get(i).getMessageTree());
            // fill the message tree of the ErrorMsgTree
            listTree.get(i).setMessagesTree(childList);
        }

        return listTree;
    }

    /**
     * Filter the property of a KUKA Message (coming from a StatePortData in
     * general) collecting for each filed the proper format: KXR key,
     * developer-text, parameters
     *
     * @param msg KUKA Message containing state information
     * @return
     */
    private Map<String, StatePortState> filterStatePortMessage(Message msg)
    {
        // Keyed by text in segment order, so a repeated text keeps only the last state read.
        Map<String, StatePortState> layerMsgs = new LinkedHashMap<String, StatePortState>();
        // The parameter at index 5 is the module name
        String moduleName = msg.getParamString(5);
        // Copy all current format port information into a list of object
        for (int i = 0; i < MessageUtilities.getSegmentCount(msg); i++)
        {
            // Some segments can be not "StatePort"
            Message segmentMsg = MessageUtilities.getSegment(msg, i, "StatePort");
            // Non-StatePort segments are skipped, which then trips the size check in the caller.
            if (segmentMsg == null) {
                continue;
            }

            // extract message in KXR format
            String errorMsg = convertMsgToSmartHMIText(segmentMsg, moduleName);
            // extract tile state (OK, ERROR, WARNING) from the int code
            StatePortState state = StatePortState.values()[segmentMsg.getParamInt(2)];
            // Parameter 2 is used as an ordinal of StatePortState. A value outside its range
            // throws ArrayIndexOutOfBoundsException.
            layerMsgs.put(errorMsg, state);
        }

        return layerMsgs;
    }

    private static String parseKxrKey(String key)
    {
        // Keeps the text before the first space, e.g. "ABC def" gives "ABC".
        return key.split(" ")[0];
    }

    /**
     * Format KXR translation file into a proper String Display a simple string
     * to the user if the translation was not found
     *
     *
     * @param segmentMsg
     * @return
     */
    private String convertMsgToSmartHMIText(Message segmentMsg, String moduleName)
    {
        // From the KUKA message object format, extract KXR translation parts
        String kxrKey = parseKxrKey(segmentMsg.getParamString(0));
        // Parameters are translated to strings once and reused by every lookup below.
        String[] paramString = convertParam2String(extractSegmentParameters(segmentMsg));
        // look for the custom KXR file
        String finalText = kxrTranslateText(moduleName, kxrKey, paramString);
        // if we don't find the exact key in the custom KXR file, we check in CrossMeld KXR file
        if (finalText == null) {
            // Lookup order is the message's own module, then "CrossMeld", then the developer text.
            finalText = kxrTranslateText("CrossMeld", kxrKey, paramString);
        }
        // if nothing found, error
        if (finalText == null) {
            LOG.error("KXR translation is not found for module " + moduleName + " and key " + kxrKey + ". Developer text is used instead");
            // Fall back to the developer text
            String text = parseText(extractDeveloperText(segmentMsg));
            // parseText turns %1, %2… into %s, so the parameters fill them in order. If there are
            // more %s than parameters, String.format throws.
            finalText = String.format(text, paramString);
        }

        return finalText;
    }

    /**
     * Check if a key exists in a KXR files, retrieves if exists, or null other
     * else
     *
     * @param module
     * @param key
     * @param params
     * @return
     */
    private String kxrTranslateText(String module, String key, String[] params)
    {
        // Translate with the custom KXR file
        String text = _reader.getLocalizedValue(module, key);
        // if KXR value is the same as the KXR key -> key does not exisit
        if (key.equals(text)) {
            // A reader that echoes the key back is taken to mean the key is missing.
            return null;
        }

        // Translated texts use {0}, {1}… placeholders, not the %1 style of developer text.
        return replacingPlaceHolders(text, params);
    }

    /**
     * From the kuka KUKA Message format, get the developer text coming from
     * standard KUKA code KXR file
     *
     * @param segmentMsg
     * @return
     */
    private static String extractDeveloperText(Message segmentMsg)
    {
        return segmentMsg.getParamString(1);
    }

    /**
     * Replace index placeholders with parameter objects
     *
     *
     * @param text Text with placeholders
     * @param parameters Array of parameters Objects (toString() method must be
     *            implemented correctly).
     * @return Parameterized String
     */
    private String replacingPlaceHolders(String text, String[] parameters)
    {
        // Copy string into message (DON'T REMOVE)
        String parsedText = text;

        // Check if the first parameter placeholder is found but no parameter
        // is provided.
        if ((parsedText.contains(parameterPlaceholder(0)) && (parameters.length == 0))) {
            // A text containing {0} needs at least one parameter.
            throw new IllegalArgumentException("The message key '" + parsedText
                    + "' needs at least one parameter.");
        }

        // Check if parameters are provided but the message key contains none of
        // the 0..N inclusive parameter placeholders.
        if (parameters.length > 0 && !parsedText.contains(parameterPlaceholder(parameters.length - 1)))
        {
            // With n parameters, {n-1} must appear. For example, two parameters need {1}.
            throw new IllegalArgumentException("The message key '" + parsedText
                    + "' does not support parameters. Received parameters: " + Arrays.toString(parameters));
        }

        // Fill the i-th parameter placeholders with the i-th parameter value.
        // All parameters have to be found within the message key.
        for (int i = 0; i < parameters.length; i++)
        {
            final String placeholder = parameterPlaceholder(i);
            // Every placeholder up to n-1 must appear, so extra parameters are never silently
            // dropped.
            if (!parsedText.contains(placeholder)) {
                throw new IllegalArgumentException("The message key '" + parsedText
                        + "' does not support " + (i + 1)
                        + " parameters: placeholder " + placeholder + " not found");
            }
            // Replaces every occurrence. For example, "Axis {0} at {1}" with ["3","90"] gives
            // "Axis 3 at 90".
            parsedText = parsedText.replace(placeholder, parameters[i]);
        }
        return parsedText;
    }

    /**
     * Convert the list of StatePortData placeholder (%1, %2,
     * \"%3:%4;%5:%6\") into classical java placeholder (%s)
     *
     * @param text
     * @return
     */
    private static String parseText(String text)
    {
        // Copy string
        String finalText = text;

        // Convert placeholders
        int i = 1;
        // Numbers are converted until the first gap, e.g. "%1 of %2" gives "%s of %s", but in "%1
        // %3" the %3 is left as it is.
        while (finalText.contains("%" + i))
        {
            finalText = finalText.replace("%" + i, "%s");
            i++;
        }

        /*
         * Delete "M_" followed by 6 characters
         */
        String keyChar = "M_";
        // Removes "M_" and the six characters after it, eight in all. Only the first occurrence is
        // removed, and at least six characters must follow it.
        int keyLenght = 8;
        if (finalText.contains(keyChar)) {
            String strBefore = finalText.substring(0, finalText.indexOf(keyChar));
            String strAfter = finalText.substring(finalText.indexOf(keyChar) + keyLenght, finalText.length());
            finalText = strBefore.concat(strAfter);
        }
        /*
         * Replace umlauts with their two-letter form
         */
        Map<String, String> umlautFormat = new HashMap<String, String>();
        // Each umlaut is replaced by its two-letter form, and only its first occurrence per text.
        umlautFormat.put("\u00c4", "Ae");
        umlautFormat.put("\u00e4", "ae");
        umlautFormat.put("\u00d6", "Oe");
        umlautFormat.put("\u00f6", "oe");
        umlautFormat.put("\u00dc", "Ue");
        umlautFormat.put("\u00fc", "ue");
        umlautFormat.put("\u00df", "ss");

        for (String umlaut : umlautFormat.keySet())
        {
            /*
             * Convert final Text to UTF-8
             */
            byte[] stringConversion = finalText.getBytes(UTF_8);
            final String utfConversion = new String(stringConversion, UTF_8);
            LOG.debug("Final text converted to UTF" + utfConversion);
            finalText = utfConversion;
            if (finalText.contains(umlaut)) {
                String strBefore = finalText.substring(0, finalText.indexOf(umlaut));
                String strAfter = finalText.substring(finalText.indexOf(umlaut)
                        + 1, finalText.length());
                finalText = strBefore.concat(umlautFormat.get(umlaut)).concat(strAfter);
            }
        }

        return finalText;
    }

    /**
     * Convert a list of objects that are the parameters of a stateportdata
     * message and return a string array for the fitting parameters in the kxr
     * format
     *
     *
     * @param params
     * @return parameters in a string array
     */
    public static String[] convertParam2String(List<Object> params)
    {
        // Each element's toString is used, so a null element throws NullPointerException.
        String[] parameters = new String[params.size()];
        for (int i = 0; i < params.size(); i++) {
            parameters[i] = params.get(i).toString();
        }
        return parameters;
    }

    /**
     * List all parameters of the segment message. this takes only the
     * parameters after the segment definition and before the expert messages,
     * in the order it must be passed. These parameter are the parameters used
     * by the KXR translation,the "%1" caracters are replaced by the first
     * parameter, the "%2" caracters by the second, and so forth
     *
     * @param msg
     * @return All parameters of the segment
     */
    private static List<Object> extractSegmentParameters(Message msg)
    {
        List<Object> param = new ArrayList<Object>();
        // Parameter 3 is the count. With a count of 3, the parameters are read from indices 4, 5
        // and 6.
        int paramterCount = msg.getParamInt(3);
        // the parameter at index 3 is the parameter count, the parameters
        // start at index 4
        for (int i = 4; i < 4 + paramterCount; i++) {
            // The last parameter is skipped if it is a SerializableBLOB
            if (!((i == paramterCount + 3) && msg.getParamType(i).equals(SerializableBLOB.class))) {
                param.add(msg.getParam(i).getValue());
            }
        }

        return param;
    }

    /**
     * Returns the parameter placeholder for the given i.e.
     * parameterPlaceholder(0) -&gt; "{0}" parameterPlaceholder(5) -&gt; "{5}"
     *
     *
     * @param number Number of parameter (must be >= 0)
     * @return Placeholder for i-th parameter
     */
    private String parameterPlaceholder(final int number)
    {
        if (number < 0) {
            throw new IllegalArgumentException("Parameter number must be >= 0, got: " + number);
        }
        // The same form that replacingPlaceHolders searches for in translated texts.
        return "{" + number + "}";
    }

    /**
     * Map a StatePortState to the matching TileState, UNKNOWN otherwise
     *
     * @param state
     * @return
     */
    public static TileState convertStatePortState2TileState(StatePortState state)
    {
        TileState status = TileState.UNKNOWN;
        // A null state throws NullPointerException. Any value other than OK, Error or Warning maps
        // to UNKNOWN.
        switch (state) {
        case OK:
            status = TileState.OK;
            break;
        case Error:
            status = TileState.ERROR;
            break;
        case Warning:
            status = TileState.WARNING;
            break;
        default:
            break;
        }
        return status;
    }
}

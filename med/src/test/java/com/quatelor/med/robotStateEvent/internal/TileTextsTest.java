/*
 * Tests how MedController builds tiles from state ports, with texts read from kxr files through
 * configureKxrReader. setUp writes three small kxr files into a temporary folder: English and
 * German texts for the module Brakes, and an English CrossMeld file in a subfolder. tilesOf puts
 * ports straight into the state port cache and reads the tiles from the initial event of a
 * listener that is added and removed right away. The tests cover the lookup order of texts, the
 * choice of language, nested port trees and missing placeholders.
 */
package com.quatelor.med.robotStateEvent.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.quatelor.med.controllerModel.MedController;
import com.quatelor.med.deviceModel.LBRMedkg7;
import com.quatelor.med.robotStateEvent.ErrorMsgTree;
import com.quatelor.med.robotStateEvent.IRobotStateListener;
import com.quatelor.med.robotStateEvent.RobotStateEvent;
import com.quatelor.med.robotStateEvent.TileInfo;
import com.quatelor.med.robotStateEvent.TileState;
import com.quatelor.roboticsAPI.RoboticsAPIContext;
import com.quatelor.roboticsAPI.controllerModel.StatePortData;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TileTextsTest {

	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private MedController _controller;
	private LBRMedkg7 _robot;

	@Before
	public void setUp() throws IOException {
		_controller = new MedController(new RoboticsAPIContext(), "MedController");
		_controller.onInitialize();
		_controller.afterInitialize();
		_robot = new LBRMedkg7(_controller, "R1");
		writeKxr("brakes.kxr", "Brakes", "en", "<text key=\"Axes\">Brake axes</text>"
				+ "<text key=\"BrakeWorn\">Brake {0} worn to {1} %</text><text key=\"NoParam\">Brake {0}</text>");
		writeKxr("brakes_de.kxr", "Brakes", "de", "<text key=\"Axes\">Bremsachsen</text>");
		writeKxr("common/crossmeld.kxr", "CrossMeld", "en", "<text key=\"Shared\">Shared text {0}</text>");
	}

	@After
	public void tearDown() {
		_controller.onDispose();
	}

	/**
	 * Wraps the given text elements in a kxr root with module and language attributes, and creates
	 * parent folders for paths such as common/crossmeld.kxr.
	 */
	private void writeKxr(String name, String module, String language, String texts) throws IOException {
		File file = new File(_folder.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("<kxr module=\"" + module + "\" language=\"" + language + "\">" + texts
				+ "</kxr>").getBytes(StandardCharsets.UTF_8));
	}

	/** The tiles of the initial event that a listener gets for the given ports. */
	private Map<String, TileInfo> tilesOf(StatePortData... ports) {
		for (StatePortData port : ports) {
			// Ports go into the cache directly, without an update, so only the initial event reads
			// them.
			_controller.getStatePortCache().put(port.getPortName(), port);
		}
		final RobotStateEvent[] initial = new RobotStateEvent[1];
		IRobotStateListener listener = new IRobotStateListener() {
			public void onRobotStateChanged(RobotStateEvent robotStateEvent) {
				initial[0] = robotStateEvent;
			}
		};
		// The initial event is delivered synchronously on this thread, so initial[0] is set when
		// the add returns; removing the listener afterwards keeps further events away.
		_controller.addRobotStateListener(listener, _robot);
		_controller.removeRobotStateListener(listener);
		return initial[0].getInfoOfTilesInWarningErrorState();
	}

	private static StatePortData axesPort(StatePortData.State... states) {
		// The module Brakes selects the brakes kxr texts, and the name makes a tile keyed Axes at
		// level Robot.
		StatePortData port = new StatePortData("Robot.Safety.Axes", StatePortState.Error, "Brakes", "State");
		for (StatePortData.State state : states) {
			port.addState(state);
		}
		return port;
	}

	@Test
	public void translatesFromModuleThenCrossMeldThenDeveloperText() {
		_controller.configureKxrReader("en", _folder.getRoot());

		// BrakeWorn A3 still finds BrakeWorn in the module file, with 3 and 80 filling {0} and
		// {1}; Shared is missing there, so CrossMeld supplies it; Unknown is in no file, so the
		// developer text is used, with its leading M_ digits dropped, %1 and %2 filled and the
		// umlauts and ß spelled out.
		Map<String, TileInfo> tiles = tilesOf(axesPort(
				new StatePortData.State("BrakeWorn A3", "unused", StatePortState.Error, null, 3, "80"),
				new StatePortData.State("Shared", "unused", StatePortState.Warning, null, "A7"),
				new StatePortData.State("Unknown", "M_123456Achse %1 \u00dcbertemperatur, L\u00fcfter %2 hei\u00df",
						StatePortState.Warning, null, 2, "aus")),
				new StatePortData("Cooling", StatePortState.Warning, "Brakes", "State"));

		// The tile name comes from the text keyed Axes, its state from the port's Error, and its
		// level is Robot.
		assertEquals(new TileInfo("Brake axes", TileState.ERROR, Arrays.asList(
				new ErrorMsgTree("Brake 3 worn to 80 %", TileState.ERROR),
				new ErrorMsgTree("Shared text A7", TileState.WARNING),
				new ErrorMsgTree("Achse 2 Uebertemperatur, Luefter aus heiss", TileState.WARNING)), "Robot"),
				tiles.get("Brake axes"));
		// A port with no sub-states and no dot in its name keeps that name as the tile name, has
		// an empty message list and gets level Station.
		assertEquals(new TileInfo("Cooling", TileState.WARNING, Collections.<ErrorMsgTree>emptyList(), "Station"),
				tiles.get("Cooling"));
	}

	@Test
	public void languageChoosesTheTextsAndMissingFolderOnlyWarns() {
		// A missing folder gives no texts but no error, and the tile keeps the key Axes as its
		// name.
		_controller.configureKxrReader("en", new File(_folder.getRoot(), "missing"));
		assertEquals("Axes", tilesOf(axesPort()).get("Axes").getTileName());

		// The language de selects brakes_de.kxr, and its Axes text names the tile.
		_controller.configureKxrReader("de", _folder.getRoot());
		assertEquals("Bremsachsen", tilesOf(axesPort()).get("Bremsachsen").getTileName());
	}

	@Test
	public void nestedTreesBecomeChildrenOfTheirOwnMessage() {
		// A port given as the last State argument becomes the children under its parent's message,
		// and each child keeps its own state.
		StatePortData first = new StatePortData("Sub1", StatePortState.Warning, "Brakes", "State")
				.addState(new StatePortData.State("Worn", "Axis 1 worn", StatePortState.Warning, null));
		StatePortData second = new StatePortData("Sub2", StatePortState.Error, "Brakes", "State")
				.addState(new StatePortData.State("Broken", "Axis 2 broken", StatePortState.Error, null));

		Map<String, TileInfo> tiles = tilesOf(axesPort(
				new StatePortData.State("Brake1", "Axis 1 brake", StatePortState.Warning, first),
				new StatePortData.State("Brake2", "Axis 2 brake", StatePortState.Error, second)));

		assertEquals(Arrays.asList(
				new ErrorMsgTree("Axis 1 brake", TileState.WARNING,
						Arrays.asList(new ErrorMsgTree("Axis 1 worn", TileState.WARNING))),
				new ErrorMsgTree("Axis 2 brake", TileState.ERROR,
						Arrays.asList(new ErrorMsgTree("Axis 2 broken", TileState.ERROR)))),
				tiles.get("Axes").getErrorMsgTree());
	}

	@Test
	public void translatedTextWithoutItsPlaceholdersThrows() {
		_controller.configureKxrReader("en", _folder.getRoot());

		// NoParam needs {0}, so a state with no parameters throws, and two parameters for a text
		// with only one placeholder throw as well.
		assertThrows(IllegalArgumentException.class,
				() -> tilesOf(axesPort(new StatePortData.State("NoParam", "unused", StatePortState.Error, null))));
		assertThrows(IllegalArgumentException.class, () -> tilesOf(
				axesPort(new StatePortData.State("NoParam", "unused", StatePortState.Error, null, 1, 2))));
	}
}

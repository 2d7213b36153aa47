package edu.renmefen.si.core.services.schedule.task;

import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.services.J2000.TWindow;
import edu.renmefen.si.core.services.J2000.TimeListener;
import edu.renmefen.si.core.services.localBoard.TWindowLocalBoard;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleFunction;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestSchedule {
	@Test
	public void testOrderAndConflict() throws SchedulingException {
		TaskTSchedule<String> s = new TaskTSchedule<>("s");
		s.addTask(new TWindow(20, 30), "B");
		s.addTask(new TWindow(0, 10), "A");
		// Touching ends are not a conflict.
		s.addTask(new TWindow(10, 15), "C");
		Assertions.assertEquals("A", s.get(0).getValue());
		Assertions.assertEquals("C", s.get(1).getValue());
		Assertions.assertEquals("B", s.get(2).getValue());
		// Overlapping the first task, and a later one.
		Assertions.assertThrows(SchedulingException.class, () -> s.addTask(new TWindow(-5, 1), "D"));
		Assertions.assertThrows(SchedulingException.class, () -> s.addTask(new TWindow(16, 21), "D"));
		Assertions.assertEquals(3, s.size());
		Assertions.assertTrue(s.isFree(new TWindow(15, 20)));

		DoubleFunction<String> state = s.createStateFunction("idle");
		Assertions.assertEquals("A", state.apply(5));
		Assertions.assertEquals("idle", state.apply(17));
		Assertions.assertEquals("B", state.apply(25));

		// Override cuts B in two around the new task.
		s.override(new TWindow(22, 24), "X");
		Assertions.assertEquals(5, s.size());
		Assertions.assertEquals(new TWindow(20, 22), s.get(2).getTWindow());
		Assertions.assertEquals("X", s.get(3).getValue());
		Assertions.assertEquals(new TWindow(24, 30), s.get(4).getTWindow());
		Assertions.assertEquals("B", s.get(4).getValue());
		// A window starting with B's last piece moves its start and leaves no empty task.
		s.override(new TWindow(24, 26), "Y");
		Assertions.assertEquals(-1, s.findInvalidTWindow());

		// Removing every task also clears what the state and task functions found before.
		DoubleFunction<TaskT<String>> task = s.createTaskFunction();
		s.addTask(new TWindow(40, 50), "Z");
		Assertions.assertEquals("Z", task.apply(45).getValue());
		s.removeAll();
		Assertions.assertEquals("idle", state.apply(45));
		Assertions.assertNull(task.apply(45));
	}

	@Test
	public void testTimeListenerOnNewBoard() throws ExecuteException {
		TWindowLocalBoard board = new TWindowLocalBoard();
		List<Double> times = new ArrayList<>();
		board.subscribe((TimeListener) times::add);
		board.setValue("Time", 5.0);
		Assertions.assertEquals(List.of(5.0), times);
	}
}

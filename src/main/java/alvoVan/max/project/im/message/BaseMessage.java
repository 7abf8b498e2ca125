package alvoVan.max.project.im.message;

import java.io.Serializable;

/**
 * One item of a pushed message; each subclass sets its own type (1 show, 2 notice, 3 plain).
 */
public class BaseMessage implements Serializable {
	protected int messageType;
}

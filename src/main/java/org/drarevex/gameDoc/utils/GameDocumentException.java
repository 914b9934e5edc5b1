package org.drarevex.gameDoc.utils;

/** GameDoc based exception. */
public class GameDocumentException extends RuntimeException
{
  /**
   * Creates GameDocumentException
   * @param message the cause of the exception
   */
  public GameDocumentException(String message) {
    // Unchecked, so callers need not declare or catch it.
    super(message);
  }
}

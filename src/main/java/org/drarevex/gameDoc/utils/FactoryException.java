package org.drarevex.gameDoc.utils;

/** Thrown when a factory or loader cannot build a game element. */
public class FactoryException extends RuntimeException
{
  /**
   * Creates FactoryException
   * @param message the cause of the exception
   */
  public FactoryException(String message) {
    super(message);
  }

  /**
   * Creates FactoryException
   * @param message the cause of the exception
   * @param cause the underlying exception
   */
  public FactoryException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Creates FactoryException
   * @param cause the underlying exception
   */
  public FactoryException(Throwable cause) {
    super(cause);
  }
}

/*
 * Computes a number from an evaluation context and may throw EvaluationException when evaluation
 * fails.
 */
package unnamed;

public interface NumberProvider {
    Number evaluate(EvaluationContext context) throws EvaluationException;
}

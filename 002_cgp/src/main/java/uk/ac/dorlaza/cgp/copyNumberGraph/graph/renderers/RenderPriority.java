/*
 * Three choices of what draws as background: the line, the shape, or both.
 */
package uk.ac.dorlaza.cgp.copyNumberGraph.graph.renderers;

public enum RenderPriority {
  LINE_AS_BACKGROUND,

  SHAPE_AS_BACKGROUND,

  LINE_AND_SHAPE_AS_BACKGROUND,
};

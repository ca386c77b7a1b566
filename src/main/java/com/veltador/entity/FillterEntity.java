/*
 * A filter option that carries only the id and name it inherits.
 */
package com.veltador.entity;

public class FillterEntity extends CommonEntity {
}

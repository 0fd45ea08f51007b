package com.syrerio.paa.jdbc.util;

/**
 * Base bundle of the JDBCUtilResources family, serving every locale without a bundle of its own.
 * Its English contents and the static getBundle, getString and format come from
 * JDBCUtilResources_en.
 */
public class JDBCUtilResources extends JDBCUtilResources_en {
}

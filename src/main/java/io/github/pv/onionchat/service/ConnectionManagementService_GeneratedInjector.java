/*
 * Declares the hook through which a ConnectionManagementService receives its injected fields.
 */
package io.github.pv.onionchat.service;

// Injection hooks for ConnectionManagementService
public interface ConnectionManagementService_GeneratedInjector {
  void injectConnectionManagementService(ConnectionManagementService connectionManagementService);
}
